/* Stand-in for the Baidu map SDK's MapPoi: a base-map label the user clicked. The stand-in renderer
 * draws no base map, so it never reports one; the type only completes MKMapViewListener. */
package com.baidu.mapapi.map;

public class MapPoi {
}
