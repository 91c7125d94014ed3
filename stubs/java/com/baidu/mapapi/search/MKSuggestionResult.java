/* Stand-in for the Baidu map SDK's MKSuggestionResult. The app only names it as a listener parameter. */
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
