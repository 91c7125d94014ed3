package cn.com.pelrara.publicinspectly;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.datetimepicker.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The time picker of the verification task: dates dragged on the wheels, the day wheel following month and year. */
@RunWith(RobolectricTestRunner.class)
public class CheckTaskTimePickerTest {
	private Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = Backend.start();
		SysConfig.setNowcitycode("153");
		SysConfig.initinalize();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** Drags the wheel by whole rows as a finger would: positive rows move to later items. */
	private static void drag(WheelView wheel, int rows) {
		int rowHeight = (int) (18 * wheel.getResources().getDisplayMetrics().density * 2);
		float y = 300, y2 = y - rows * rowHeight;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 20, y2, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 20, y2, 0));
	}

	/** Opens the picker, drags the day to the month's end, the month to February, then the year. */
	private static AlertDialog pickFebruary(CheckTaskActivity check, int toYear) {
		check.findViewById(R.id.chooseTimeButton).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		Calendar now = Calendar.getInstance();
		drag((WheelView) dialog.findViewById(R.id.day), now.getActualMaximum(Calendar.DAY_OF_MONTH) - now.get(Calendar.DAY_OF_MONTH));
		drag((WheelView) dialog.findViewById(R.id.month), Calendar.FEBRUARY - now.get(Calendar.MONTH));
		drag((WheelView) dialog.findViewById(R.id.year), toYear - now.get(Calendar.YEAR));
		return dialog;
	}

	@Test
	public void theDayWheelFollowsMonthAndYearAndThePickedTimeIsInserted() throws Exception {
		PublicReportBO task = new PublicReportBO();
		task.setReportID(1);
		task.setContent("人行道破损");
		task.setVerifyID(-1);
		CheckTaskActivity check = Robolectric.buildActivity(CheckTaskActivity.class, new Intent().putExtra("reportBO", task)).setup().get();
		EditText desc = (EditText) check.findViewById(R.id.descEdit);
		Calendar now = Calendar.getInstance();
		String time = String.format(" %02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));

		desc.setText("");
		pickFebruary(check, 2023).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2023-02-28" + time, desc.getText().toString());

		desc.setText("");
		AlertDialog dialog = pickFebruary(check, 2024);
		drag((WheelView) dialog.findViewById(R.id.day), 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2024-02-29" + time, desc.getText().toString());
	}
}
