/* Renderer stand-in for a layer of Baidu's map, which no registry serves. */
package com.baidu.mapapi.map;

public class Overlay {
}
