/* Stand-in for a place on Baidu's map, which no registry serves; the stand-in map has none. */
package com.baidu.mapapi.map;

public class MapPoi {
}
