/*
 * Builds the home page panel: a grid of device shortcuts, a weather block, today's date and a
 * popup for choosing the weather city. Shortcuts come from the SDK's usual-object list, filtered
 * by DeviceUtils. They are rebuilt after the grid's first layout and again whenever a device list
 * callback arrives. Weather is first shown from values saved in the "config" preferences. It is
 * then fetched for the current city on a background thread, and weatherHandler applies the result
 * to the views and saves it. The constructor creates the city popup, which onActivityStop and the
 * icon click both rely on.
 */
package com.brirotra.smarthome.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brirotra.smarthome.MyApp;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.adapter.GridAdapter;
import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.brirotra.smarthome.ui.utils.GetWeather;
import com.brirotra.smarthome.ui.utils.MyToast;
import com.brirotra.smarthome.ui.utils.SPUtils;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.event.listener.DeviceListListener;
import com.jl.smarthome.sdk.model.Mode;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 主界面-首页: shortcuts of the most used devices, weather and date. A device list arriving
 * (e.g. from a data sync) rebuilds the shortcuts.
 */
public class HomeView extends LinearLayout implements DeviceListListener {

    private Mode mode;
    private Activity act;
    /**
     * Stays 0 until the first global layout fills it in, and is passed to every new GridAdapter.
     */
    protected int sceneGridHeight;
    private GridAdapter gridAdapter;
    /**
     * Replaced by a new list on each refreshData rather than cleared, so an adapter built earlier
     * keeps the list it was given.
     */
    public ArrayList<Object> shortcuts = new ArrayList<Object>();

    private GridView sceneGrid;

    private ImageView weatherIconIV;

    protected TextView weatherIndexTV;
    private TextView dateTV;
    private TextView temTV;
    private TextView regionTemTV;
    protected TextView windTV;
    private TextView sceneNameTV;

    /**
     * Copied from MyApp at construction and used only to centre the city popup.
     */
    private int screenWidth;
    private int screenHeight;

    private PopupWindow cityPopWindow;
    private PopupWindow scenePopWindow;

    public HomeView(Context context) {
        super(context);
        this.act = (Activity) context;
        LayoutInflater.from(act).inflate(R.layout.home_view, this);
        screenWidth = MyApp.ScreenWidth;
        screenHeight = MyApp.ScreenHeight;
        // The names a typed city must start with, read once here for the popup's OK button.
        CityNames = act.getResources().getStringArray(R.array.city_weather_Name);
        findViews();
        setListeners();

        // The grid has no height until it is laid out, so the first build waits for the first
        // global layout. The listener removes itself so that later layouts do not rebuild the
        // grid.
        sceneGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                sceneGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                sceneGridHeight = sceneGrid.getMeasuredHeight();
                refreshData(-100);
            }
        });

        initCityWindow();
        // The saved values applied by findViews stay on screen until this fetch completes and
        // replaces them.
        refreshWeather();
        // Set once, so the date does not change if the view outlives the day.
        dateTV.setText(new SimpleDateFormat("MM月dd日").format(new Date()));
    }

    private void findViews() {
        sceneGrid = (GridView) findViewById(R.id.scene_grid);

        weatherIconIV = (ImageView) findViewById(R.id.weatherIconIV);
        regionTemTV = (TextView) findViewById(R.id.regionTemTV);
        weatherIndexTV = (TextView) findViewById(R.id.weatherIndexTV);
        temTV = (TextView) findViewById(R.id.temTV);
        dateTV = (TextView) findViewById(R.id.dateTV);
        windTV = (TextView) findViewById(R.id.windindexTV);

        // Saved weather from the last successful fetch, with fixed defaults on first run.
        // currCityName also decides which city refreshWeather asks for.
        String weather = SPUtils.getApplicationStringValue(act, "config", "weather_weather", "多云");
        String power = SPUtils.getApplicationStringValue(act, "config", "weather_power", "≤3");
        currCityName = SPUtils.getApplicationStringValue(act, "config", "weather_city", "厦门");
        String low = SPUtils.getApplicationStringValue(act, "config", "weather_temlow", "20");
        String hight = SPUtils.getApplicationStringValue(act, "config", "weather_temhight", "28");
        setWeather(weather, currCityName, power, low, hight);
    }

    /**
     * Synchronized, so two callers cannot interleave the list rebuild and the adapter swap.
     */
    public synchronized void refreshData(int roomId) {
        // the tiles take their height from the grid, so the grid is built once it is measured
        if (sceneGridHeight == 0) {
            return;
        }
        // Keeps only the items DeviceUtils allows on the home page, in the SDK's order.
        ArrayList<Object> array = APIImpl.getInstance().getUsualObject(1);
        shortcuts = new ArrayList<Object>();
        for (Object obj : array) {
            if (DeviceUtils.isShowInHomePage(obj)) {
                shortcuts.add(obj);
            }
        }

        // The previous adapter is released before its replacement is set; on the first call there
        // is none.
        if (gridAdapter != null) {
            gridAdapter.destory();
        }
        gridAdapter = new GridAdapter(act, shortcuts, sceneGridHeight);
        sceneGrid.setAdapter(gridAdapter);
    }

    @Override
    public void onDeviceListBack(String seq, ArrayList<Device> devices) {
        // Any device list, whatever its seq or contents, triggers a full rebuild from the SDK
        // instead of using the devices passed in.
        refreshData(-100);
    }

    /** The city window is a window of its own: closed when the screen stops. */
    public void onActivityStop() {
        if (cityPopWindow.isShowing()) {
            cityPopWindow.dismiss();
        }
    }

    /**
     * low and hight must parse as integers, or NumberFormatException is thrown before the icon
     * changes. The shown temperature is their integer mean: 20 and 28 give 24°, and 20 and 27 give
     * 23°.
     */
    public void setWeather(String weather, String city, String power, String low, String hight) {
        regionTemTV.setText(city);
        regionTemTV.setText(city + " " + low + "℃~" + hight + "℃");
        windTV.setText("风力" + power);
        int lowTem = Integer.parseInt(low);
        int highTem = Integer.parseInt(hight);
        temTV.setText((lowTem + highTem) / 2 + "°");
        // Checked in this order, so text containing both the snow and the rain character gets the
        // snow icon. Text matching none of them gets weather1.
        if (weather.contains("雪")) {
            weatherIconIV.setImageResource(R.drawable.weather5);
        } else if (weather.contains("雨")) {
            weatherIconIV.setImageResource(R.drawable.weather3);
        } else if (weather.contains("多云")) {
            weatherIconIV.setImageResource(R.drawable.weather2);
        } else {
            weatherIconIV.setImageResource(R.drawable.weather1);
        }
    }

    private void setListeners() {
        weatherIconIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showCityPopWindowAtScreenCenter(view);
            }
        });
    }

    /**
     * Places the popup's top-left corner so that its centre sits at the screen centre: a width of
     * 1080 and a popup of 600 give x = 240. getWidth returns the fixed size set in initCityWindow.
     */
    public void showCityPopWindowAtScreenCenter(View view) {
        cityPopWindow.showAtLocation(
                view,
                Gravity.NO_GRAVITY,
                screenWidth / 2 - cityPopWindow.getWidth() / 2,
                screenHeight / 2 - cityPopWindow.getHeight() / 2);
    }


    private void initCityWindow() {
        LinearLayout popupView = (LinearLayout) act.getLayoutInflater().inflate(R.layout.dialog_city_set, null);
        final AutoCompleteTextView actv = (AutoCompleteTextView) popupView.findViewById(R.id.actv);
        Button btn = (Button) popupView.findViewById(R.id.okTV);
        cityPopWindow = new PopupWindow(
                popupView,
                getResources().getDimensionPixelSize(R.dimen.scene_set_popwindow_width),
                getResources().getDimensionPixelSize(R.dimen.scene_set_popwindow_height)
        );
        // A background drawable lets outside touches dismiss the popup on older Android releases,
        // and focusable lets the text field take keyboard input.
        cityPopWindow.setBackgroundDrawable(new BitmapDrawable());
        cityPopWindow.setFocusable(true);
        cityPopWindow.setOutsideTouchable(true);
        cityPopWindow.setAnimationStyle(R.style.PopWindowAnimStyle);

        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String cityName = actv.getText().toString();
                boolean find = false;
                // Takes the first array entry the input starts with, so extra trailing text still
                // matches. The stored name is the array entry, not the typed text.
                for (int i = 0; i < CityNames.length; i++) {
                    if (cityName.startsWith(CityNames[i])) {
                        find = true;
                        currCityName = CityNames[i];
                        break;
                    }
                }
                // When nothing matches, the popup stays open for another try.
                if (!find) {
                    MyToast.showToast(act, "没有找到您输入的城市！", Toast.LENGTH_SHORT);
                } else {
                    // Saved before the fetch, so the choice persists even if the fetch fails.
                    SPUtils.setApplicationStringValue(act, "config", "weather_city", currCityName);
                    refreshWeather();
                    cityPopWindow.dismiss();
                }
            }
        });

    }

    /**
     * The network fetch runs off the UI thread, and only the handler touches views. Each call
     * starts its own thread, so overlapping calls may finish in any order.
     */
    private void refreshWeather() {
        new Thread() {
            @Override
            public void run() {
                GetWeather getWeather = new GetWeather();
                boolean res = getWeather.getweather(currCityName);
                if (res) {
                    Message msg = weatherHandler.obtainMessage(1);
                    msg.obj = getWeather;
                    msg.sendToTarget();
                } else {
                    weatherHandler.obtainMessage(0).sendToTarget();
                }
            }
        }.start();
    }

    private String[] CityNames;
    private String currCityName;

    /**
     * Created in a field initializer, so it is bound to the looper of the thread constructing the
     * view. what 0 means the fetch failed, and what 1 carries the filled GetWeather in obj.
     */
    private Handler weatherHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    MyToast.showToast(act, "天气情况获取失败!", Toast.LENGTH_LONG);
                    break;
                case 1:
                    GetWeather weather = (GetWeather) msg.obj;
                    try {
                        String weatherText = weather.getWeather();
                        // weatherIndexTV is set only here, never from the saved values.
                        weatherIndexTV.setText(weatherText);

                        String power = weather.getPower();
                        String city = weather.getCity();
                        String low = weather.getLow();
                        String high = weather.getHigh();
                        setWeather(weatherText, city, power, low, high);

                        // Saved so that the next HomeView shows these values through findViews
                        // before its own fetch.
                        SPUtils.setApplicationStringValue(act, "config", "weather_weather", weatherText);
                        SPUtils.setApplicationStringValue(act, "config", "weather_power", power);
                        SPUtils.setApplicationStringValue(act, "config", "weather_city", city);
                        SPUtils.setApplicationStringValue(act, "config", "weather_temlow", low);
                        SPUtils.setApplicationStringValue(act, "config", "weather_temhight", high);
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
