/* Stand-in for the Baidu map SDK's MKBusLineResult. The app only names it as a listener parameter. */
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
