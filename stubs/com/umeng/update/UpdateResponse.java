// Stand-in for the update service's SDK: what an update check found (the stand-in never finds one).
package com.umeng.update;

public class UpdateResponse {
}
