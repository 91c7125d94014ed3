/* Stand-in for the Baidu map SDK's MKShareUrlResult. The app only names it as a listener parameter. */
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
