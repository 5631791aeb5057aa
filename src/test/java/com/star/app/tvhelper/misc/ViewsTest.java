/*
 * Checks two views by their output. shownCode waits for the QRImageView to hold a BitmapDrawable,
 * copies its pixels into an int array and decodes them with ZXing's QRCodeReader, so the
 * assertions compare the encoded text rather than the image. The EPG test builds one-programme
 * lists with programme, feeds them to EPGListAdapter through its constructor, add and refresh, and
 * reads each row's text and watch-back label.
 */
package com.star.app.tvhelper.misc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.star.app.core.ui.view.QRImageView;
import com.star.app.tvhelper.AppTestBase;
import com.star.app.tvhelper.adapter.EPGListAdapter;
import com.star.app.tvhelper.domain.EpgContent;
import com.star.app.tvhelper.ui.shanxi.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The QR code view and the programme guide adapter. */
public class ViewsTest extends AppTestBase {

	private static String shownCode(final QRImageView v) throws Exception {
		waitFor("QR bitmap", new Condition() {
			public boolean met() {
				return v.getDrawable() instanceof BitmapDrawable;
			}
		});
		Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
		// The array holds one int per pixel, row by row, with the bitmap's width as the stride,
		// which is the layout RGBLuminanceSource reads.
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		// HybridBinarizer turns luminance into black and white before decoding; decode throws when
		// it finds no code, which is why the method declares Exception.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
	}

	@Test
	public void qrViewShowsCodeOfTextOrFallback() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		QRImageView v = new QRImageView(a, null);
		a.setContentView(v);
		v.setQRValue("http://server.example:8086/apk/startvhelper.apk");
		assertEquals("http://server.example:8086/apk/startvhelper.apk", shownCode(v));
		v.setQRValue(null);
		// A null value still shows a code, one that holds the fallback text.
		assertEquals("No string for QR.", shownCode(v));
	}

	private static ArrayList<EpgContent> programme(String name, int hour) {
		Calendar c = Calendar.getInstance();
		// Only hour and minute are set, so the date stays today; minute 5 makes the start read as
		// HH:05.
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 5);
		EpgContent e = new EpgContent();
		e.setName(name);
		e.setStartTime(c.getTime());
		ArrayList<EpgContent> list = new ArrayList<EpgContent>();
		list.add(e);
		return list;
	}

	@Test
	public void epgRowsShowStartAndNameWithWatchBackLabelByFlag() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// The third constructor argument is 1, and with it the row below shows the watch-back
		// label.
		EPGListAdapter adapter = new EPGListAdapter(programme("早间新闻", 6), a, 1);
		assertEquals(1, adapter.getCount());
		adapter.add(programme("午间新闻", 12));
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(1, null, null);
		assertEquals("12:05  午间新闻", ((TextView) row.findViewById(R.id.stv_epg_list_item)).getText().toString());
		TextView label = (TextView) row.findViewById(R.id.stv_callback_epg_list_item);
		assertEquals(View.VISIBLE, label.getVisibility());
		assertEquals(a.getString(R.string.living_watch_back), label.getText().toString());
		// refresh with flag 0 replaces the data; the earlier row view is reused so the same label
		// view can be seen hidden.
		adapter.refresh(programme("晚间新闻", 22), 0);
		row = adapter.getView(0, row, null);
		assertEquals("22:05  晚间新闻", ((TextView) row.findViewById(R.id.stv_epg_list_item)).getText().toString());
		assertEquals(View.GONE, label.getVisibility());
	}
}
