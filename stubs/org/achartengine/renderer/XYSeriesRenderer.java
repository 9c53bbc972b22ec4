// Small replacement for AChartEngine's series renderer, written from MainActivity's calls: the
// colour and width of one series' line.
package org.achartengine.renderer;

public class XYSeriesRenderer {

	private int color;
	private float lineWidth = 1;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public float getLineWidth() {
		return lineWidth;
	}
}
