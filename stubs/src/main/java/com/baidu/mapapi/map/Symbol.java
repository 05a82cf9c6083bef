/* Renderer stand-in for Baidu's line style, which no registry serves. */
package com.baidu.mapapi.map;

public class Symbol {
	Color lineColor;
	int lineWidth;

	public class Color {
		public int red, green, blue, alpha;
	}

	public void setLineSymbol(Color color, int width) {
		lineColor = color;
		lineWidth = width;
	}
}
