/*
 * Shows one forecast day for a fixed place. onCreate binds the views and starts a WeatherLoadTask
 * with this activity. The static getters, loadWeatherPage and showWeather let code outside the
 * class reach the private views and steps. downloadWeatherPage fetches XML from weatherUrl, parses
 * it with WeatherSAXHandler and stores the day and tip lists in weatherList and tipsList.
 * showWeather reads those lists, so it shows something only after a download has parsed. onDestroy
 * cancels the task.
 */
package cn.com.pelrara.publicinspectly.service;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.WeatherLoadTask;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.ReadPageByURL;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 天气选项Activity
 * 
 */
public class WeatherActivity extends Activity {
    private ViewGroup container;
    private Button backButton;
    private ProgressBarWithText progressBar;
    private AsyncTask<Object, Void, Object> loadTask;
    private TextView titleText;
    private ViewGroup forecastContainer;

    /**
     * 当前城市
     */
    private TextView cityView;

    /**
     * 日期
     */
    private TextView dateView;

    /**
     * 天气
     */
    private TextView weatherView;

    /**
     * 风力、风向
     */
    private TextView windView;

    /**
     * 温度
     */
    private TextView temperatureView;

    /**
     * 请求地址，参数location为城市名称中文，output选择xml，ak为用户密钥
     */
    private String weatherUrl = "http://api.map.baidu.com/telematics/v3/weather?" + "location="
            + URLEncoder.encode("南昌") + "&output=xml&ak="
            + "YOUR_BAIDU_AK";

    /**
     * Both lists stay null until a parse succeeds. A failed download or parse throws before the
     * assignments, so any earlier lists stay in place.
     */
    private List<WeatherData> weatherList = null;
    private List<WeatherTips> tipsList = null;

    public static ViewGroup getContainer(WeatherActivity activity) {
        return activity.container;
    }

    public static ProgressBarWithText getProgressBar(WeatherActivity activity) {
        return activity.progressBar;
    }

    public static TextView getTitleText(WeatherActivity activity) {
        return activity.titleText;
    }

    public static ViewGroup getForecastContainer(WeatherActivity activity) {
        return activity.forecastContainer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_alarm_weather_layout);
        container = (ViewGroup) findViewById(R.id.main_alarm_weather_layout);
        backButton = (Button) findViewById(R.id.main_alarm_weather_layout_btn_back);
        progressBar = (ProgressBarWithText) findViewById(R.id.weather_progressbar);
        titleText = (TextView) findViewById(R.id.weather_title);
        forecastContainer = (ViewGroup) findViewById(R.id.weather_forecast_layout);

        cityView = (TextView) findViewById(R.id.weather_forecast_day_name);
        dateView = (TextView) findViewById(R.id.weather_forecast_day_date);
        weatherView = (TextView) findViewById(R.id.weather_forecast_day_weather);
        windView = (TextView) findViewById(R.id.weather_forecast_day_wind);
        temperatureView = (TextView) findViewById(R.id.weather_forecast_day_temperature);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // The task is kept in a field so onDestroy can cancel it.
        loadTask = new WeatherLoadTask(this);
        loadTask.execute();
    }

    /**
     * 显示主页面
     */
    public static void showWeather(WeatherActivity activity) {
        // Returns without touching the views when no day was parsed, so they keep whatever text
        // they had.
        if (activity.weatherList == null || activity.weatherList.size() == 0) {
            return;
        }
        // Only the first parsed day is shown. Later days and tipsList are not displayed here.
        WeatherData weatherData = activity.weatherList.get(0);

        // The place label is a fixed string, not a value taken from the feed.
        activity.cityView.setText("红谷滩");
        activity.dateView.setText(weatherData.getDate());
        activity.weatherView.setText(weatherData.getWeather());
        activity.windView.setText(weatherData.getWind());
        activity.temperatureView.setText(weatherData.getTemperature());
    }

    public static String loadWeatherPage(WeatherActivity activity) {
        return activity.downloadWeatherPage();
    }

    /**
     * Returns the raw response on success. On any exception it logs and returns null; this
     * includes a network error, a parse error, or a null page reaching getBytes.
     */
    private String downloadWeatherPage() {
        String htmlString = null;

        try {
            htmlString = ReadPageByURL.getPage(weatherUrl);

            WeatherSAXHandler handler = new WeatherSAXHandler();
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            // The response text is turned back into bytes with the platform default charset before
            // the parser reads it.
            parser.parse(new ByteArrayInputStream(htmlString.getBytes()),
                    handler);
            weatherList = handler.getWeatherList();
            tipsList = handler.getWeatherTips();
        } catch (Exception ex) {
            Logger.warn("[WeatherActivity]", ex.toString());
            return null;
        }

        return htmlString;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // cancel(true) also allows the running background work to be interrupted. Clearing the
            // field drops the reference to the task.
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}
