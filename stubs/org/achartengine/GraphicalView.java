// Small replacement for AChartEngine's chart view, written from MainActivity's calls: draws the
// dataset as a line chart with the renderer's settings, x from the x-axis minimum and y from the
// y-axis minimum up to what the data reach.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {

	private static final int TICKS = 4;

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	GraphicalView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/** Redraws the chart with the points added since; may be called from any thread. */
	public void repaint() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		XYMultipleSeriesRenderer r = renderer;
		float titleSize = r.getChartTitleTextSize();
		float axisSize = r.getAxisTitleTextSize();
		float labelSize = r.getLabelsTextSize();
		float left = axisSize * 1.5f + labelSize * 3, top = titleSize * 2;
		float right = getWidth() - labelSize, bottom = getHeight() - axisSize * 1.5f - labelSize * 1.5f;

		if (r.isApplyBackgroundColor()) {
			canvas.drawColor(r.getMarginsColor());
			paint.setColor(r.getBackgroundColor());
			canvas.drawRect(left, top, right, bottom, paint);
		}

		// Each axis starts at the renderer's minimum, 0 if never set, and ends at the largest data
		// value, but at least one unit above the minimum. AChartEngine instead fits any unset
		// minimum and maximum to the data.
		double minX = r.getXAxisMin(), minY = r.getYAxisMin();
		double maxX = minX + 1, maxY = minY + 1;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				maxX = Math.max(maxX, series.getX(i));
				maxY = Math.max(maxY, series.getY(i));
			}
		}
		float scaleX = (float) ((right - left) / (maxX - minX));
		float scaleY = (float) ((bottom - top) / (maxY - minY));

		paint.setColor(r.getLabelsColor());
		paint.setStrokeWidth(1);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setTextSize(labelSize);
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i <= TICKS; i++) {
			canvas.drawText(Long.toString(Math.round(minY + (maxY - minY) * i / TICKS)),
					left - 4, bottom - (bottom - top) * i / TICKS, paint);
		}
		paint.setColor(r.getXLabelsColor());
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i <= TICKS; i++) {
			canvas.drawText(Long.toString(Math.round(minX + (maxX - minX) * i / TICKS)),
					left + (right - left) * i / TICKS, bottom + labelSize * 1.2f, paint);
		}

		paint.setColor(r.getLabelsColor());
		paint.setTextSize(titleSize);
		canvas.drawText(r.getChartTitle(), getWidth() / 2f, titleSize * 1.4f, paint);
		paint.setTextSize(axisSize);
		canvas.drawText(r.getXTitle(), (left + right) / 2, getHeight() - axisSize * 0.4f, paint);
		canvas.save();
		canvas.rotate(-90, axisSize, (top + bottom) / 2);
		canvas.drawText(r.getYTitle(), axisSize, (top + bottom) / 2, paint);
		canvas.restore();

		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			XYSeriesRenderer seriesRenderer = r.getSeriesRendererAt(s);
			paint.setColor(seriesRenderer.getColor());
			paint.setStrokeWidth(seriesRenderer.getLineWidth());
			for (int i = 1; i < series.getItemCount(); i++) {
				canvas.drawLine(left + (float) (series.getX(i - 1) - minX) * scaleX,
						bottom - (float) (series.getY(i - 1) - minY) * scaleY,
						left + (float) (series.getX(i) - minX) * scaleX,
						bottom - (float) (series.getY(i) - minY) * scaleY, paint);
			}
		}
		canvas.restore();
	}
}
