/*
 * Shows one device's details, received as the serializable "dev" extra, and lets the user rename
 * it, assign two scenes, switch its device mode, toggle its background light, factory-reset it or
 * reboot it. The static fields are filled from the device's ZigBee info in onCreate. The scene
 * selectors depend on a mode list requested in onCreate: onModeListBack builds the dialog choices
 * and then asks for the device's live scene list, which arrives in onSceneListBack. Button
 * handlers send requests through the APIImpl singleton, and outcomes come back asynchronously
 * through onResultBack as toasts.
 */
package com.brirotra.smarthome.ui.adv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.injor.main.SkinManager;
import com.brirotra.smarthome.R;
import com.brirotra.smarthome.ui.utils.DeviceUtils;
import com.jl.smarthome.debug.Debug;
import com.jl.smarthome.sdk.APIImpl;
import com.jl.smarthome.sdk.cache.memory.MemoryCache;
import com.jl.smarthome.sdk.event.listener.ModeListListener;
import com.jl.smarthome.sdk.event.listener.ResultListener;
import com.jl.smarthome.sdk.event.listener.SceneListListener;
import com.jl.smarthome.sdk.model.Mode;
import com.jl.smarthome.sdk.model.Result;
import com.jl.smarthome.sdk.model.Room;
import com.jl.smarthome.sdk.model.dev.abs.Device;

import java.util.ArrayList;

public class DeviceDetailActivity extends AdvActivity implements ResultListener, SceneListListener, ModeListListener {

    private EditText etName;
    private Button btnSave, btnConfigScene1, btnConfigScene2, btnFactory, btnReboot, btnBind, btnChangeDev, btnOpenBGLight, btnCloseBGLight;
    private Device device;
    private TextView tvIEEE, tvEP, tvNWK, tvModelID, tvRoom, tvType, tvRSSI, tvDevMode;
    /**
     * Checked positions in the two scene dialogs, as indexes into sceneNames. -1 means nothing is
     * checked, and the positive button then sends nothing. An index equal to modes.size() points
     * at the trailing not-set entry.
     */
    private int selectModeIndex1 = -1;
    private int selectModeIndex2 = -1;
    /**
     * Replaced wholesale by onModeListBack. Its positions match those of sceneNames, which is why
     * setSelectIndex can search it to find dialog positions.
     */
    private ArrayList<Mode> modes = new ArrayList<Mode>();
    /**
     * Entries have the form "id-name". The array stays null until a non-empty mode list arrives.
     */
    private String[] sceneNames;

    private TextView tvSceneName1, tvSceneName2;

    private LinearLayout lyScene, lyDebug;
    private View viewScene;
    
    private int clickCount = 0;
    /**
     * Scene ids that have been picked but not yet sent. downLoadScene fires only once both are
     * non-empty, and then both are cleared.
     */
    private String scene1 = "", scene2 = "";

    /**
     * Labels for dev_mode values 1 to 7, stored at index value minus one. showDevTypeChoice sends
     * index plus one, which is the same mapping in reverse.
     */
    private String[] devTypes = new String[]{"灯光主控", "灯光双控", "窗帘主控", "窗帘双控", "情景开关", "卷闸门主控", "点动锁"};

    private int selectType = 0;
    /**
     * Scene ids read from the device info, where 255 marks an unset slot.
     */
    private int[] scenes_list;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.device_detail);
        setTitle(R.string.device_detail);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );

        // The same key is written by DeviceListActivity and passed on to DeviceBindListActivity.
        // Every step below dereferences device.
        device = (Device) getIntent().getSerializableExtra("dev");

        lyScene = (LinearLayout) findViewById(R.id.lyScene);
        lyDebug = (LinearLayout) findViewById(R.id.lyDebug);
        tvSceneName1 = (TextView) findViewById(R.id.tvSceneName1);
        tvSceneName2 = (TextView) findViewById(R.id.tvSceneName2);
        viewScene = findViewById(R.id.viewScene);
        btnConfigScene1 = (Button) findViewById(R.id.btnConfigScene1);

        btnConfigScene2 = (Button) findViewById(R.id.btnConfigScene2);
        etName = (EditText) findViewById(R.id.tvName);
        btnSave = (Button) findViewById(R.id.btnSave);

        tvIEEE = (TextView) findViewById(R.id.tvIEEE);
        tvEP = (TextView) findViewById(R.id.tvEP);
        tvNWK = (TextView) findViewById(R.id.tvNwk);
        tvModelID = (TextView) findViewById(R.id.tvModelId);
        tvRoom = (TextView) findViewById(R.id.tvRoom);
        tvType = (TextView) findViewById(R.id.tvType);
        tvRSSI = (TextView) findViewById(R.id.tvRSSI);
        tvDevMode = (TextView) findViewById(R.id.tvDevMode);

        btnFactory = (Button) findViewById(R.id.btnFactory);
        btnReboot = (Button) findViewById(R.id.btnReboot);
        btnBind = (Button) findViewById(R.id.btnBind);
        btnChangeDev = (Button) findViewById(R.id.btnChangeDev);

        btnOpenBGLight = (Button) findViewById(R.id.btnOpenBGLight);
        btnCloseBGLight = (Button) findViewById(R.id.btnCloseBGLight);


        etName.setText(device.getName());
        
        tvIEEE.setText(DeviceUtils.getZBDevInfoValue(device, "ieee", "N/A"));
        tvEP.setText(DeviceUtils.getZBDevInfoValue(device, "ep", "N/A"));
        tvNWK.setText(DeviceUtils.getZBDevInfoValue(device, "nwk_addr", "N/A"));
        tvModelID.setText(DeviceUtils.getZBDevInfoValue(device, "model_id", "N/A"));
        tvRSSI.setText(DeviceUtils.getZBDevInfoValue(device, "rssi", "N/A"));
        
        // dev_mode defaults to 0 and scene_list to two unset slots, so a device without these keys
        // shows NA. For example, dev_mode 3 shows devTypes[2].
        int devMode = DeviceUtils.getZBDevInfoValue(device,"dev_mode", 0);
        scenes_list = DeviceUtils.getZBDevInfoValue(device, "scene_list", new int[] {255,255});
        if (devMode > 0) {    
            tvDevMode.setText(devTypes[devMode-1]);
        } else {
            tvDevMode.setText("NA");
        }

        // The room name comes from the in-memory cache. On a miss the field keeps whatever text
        // the layout gave it.
        Room room = MemoryCache.memRoom.get(device.getRoom_id());
        if (room != null) {
            tvRoom.setText(room.getName());
        }

        btnSave.setOnClickListener(this);
        btnConfigScene1.setOnClickListener(this);
        btnConfigScene2.setOnClickListener(this);
        
        lyScene.setVisibility(View.VISIBLE);
        viewScene.setVisibility(View.VISIBLE);
        // Starts the chain onModeListBack, then getSceneList, then onSceneListBack, which fills
        // the scene dialogs and labels.
        APIImpl.getInstance().getModeList();

        tvIEEE.setOnClickListener(this);
        btnFactory.setOnClickListener(this);
        btnReboot.setOnClickListener(this);
        btnBind.setOnClickListener(this);
        btnChangeDev.setOnClickListener(this);

        btnOpenBGLight.setOnClickListener(this);
        btnCloseBGLight.setOnClickListener(this);

        SkinManager.getInstance().apply(this);
    }

    @Override
    protected void onStart() {
        // Resets the tap counter each time the screen becomes visible, so the taps must all come
        // during one visit.
        clickCount = 0;
        APIImpl.getInstance().getDevList(-2);
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnSave: {
                try {
                    // The request URL-encodes the name. The result comes back through
                    // onResultBack as "dev_rename".
                    APIImpl.getInstance().devRename(device, etName.getText().toString());
                } catch (Exception e) {
                }
                break;
            }
            // Sets the first scene slot. No dialog opens until modes are loaded, since sceneNames
            // would still be null.
            case R.id.btnConfigScene1: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择模式");
                // 指定下拉列表的显示数据
                if (modes == null || modes.size() == 0) {
                    break;
                }
                builder.setSingleChoiceItems(sceneNames, selectModeIndex1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                selectModeIndex1 = which;
                            }
                        });
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (selectModeIndex1 != -1) {
                                    String name = sceneNames[selectModeIndex1];
                                    // Takes the text before the first dash. For example, "12-Name"
                                    // gives "12", and the trailing not-set entry gives "255",
                                    // which matches the unset marker.
                                    String id = name.substring(0, name.indexOf("-"));
                                    scene1 = id;
                                    // Sends only when the second slot was already picked.
                                    // Otherwise the id waits in scene1 until the other dialog is
                                    // confirmed.
                                    if(!scene2.equals("")) {
                                        APIImpl.getInstance().downLoadScene(device, new int[] {Integer.valueOf(scene1), Integer.valueOf(scene2)});
                                        scene1 = "";
                                        scene2 = "";
                                    }
                                }
                            }
                        });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                break;
            }
            // Mirrors the first slot's dialog. Whichever dialog is confirmed last sends the pair,
            // always in the order scene1, scene2.
            case R.id.btnConfigScene2: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择模式");
                // 指定下拉列表的显示数据
                if (modes == null || modes.size() == 0) {
                    break;
                }
                builder.setSingleChoiceItems(sceneNames, selectModeIndex2,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                selectModeIndex2 = which;
                            }
                        });
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (selectModeIndex2 != -1) {
                                    String name = sceneNames[selectModeIndex2];
                                    String id = name.substring(0, name.indexOf("-"));
                                    scene2 = id;
                                    if(!scene1.equals("")) {
                                        APIImpl.getInstance().downLoadScene(device, new int[] {Integer.valueOf(scene1), Integer.valueOf(scene2)});
                                        scene1 = "";
                                        scene2 = "";
                                    }
                                }
                            }
                        });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
                break;
            }

            case R.id.tvIEEE: {
                // tapping the IEEE field more than five times reveals the debug panel
                clickCount++;
                if (clickCount > 5) {
                    lyDebug.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.btnFactory: {
                // Factory reset and reboot go out only after the user confirms. onResultBack has
                // no branch for their replies.
                new AlertDialog.Builder(this).setTitle("确定要恢复出厂设置吗?").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        APIImpl.getInstance().factory(device);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            }
            case R.id.btnReboot: {
                new AlertDialog.Builder(this).setTitle("确定要重启吗?").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        APIImpl.getInstance().reboot(device);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
                break;
            }
            case R.id.btnBind: {
                // Hands the same serializable device on to the binding list.
                Intent intent = new Intent(this, DeviceBindListActivity.class);
                intent.putExtra("dev", device);
                startActivity(intent);
                break;
            }
            case R.id.btnChangeDev: {
                showDevTypeChoice();
                break;
            } 
            
            // The background light toggles send at once with no confirmation, and no op in
            // onResultBack handles their reply.
            case R.id.btnOpenBGLight: {
                APIImpl.getInstance().setBgLight(device, true);
                break;
            }
            case R.id.btnCloseBGLight: {
                APIImpl.getInstance().setBgLight(device, false);
                break;
            }
        }
    }

    @Override
    public void onResultBack(String uuid, Result result) {
        // Results are told apart by op name only, not by uuid, so any delivered reply of these
        // three kinds shows a toast, whichever request produced it.
        if (result.getOp().equals("dev_rename")) {
            if (result.getCode() == 0) {
                showToast("设备名称修改成功!", Toast.LENGTH_LONG);
            } else {
                showToast("设备名称修改失败!", Toast.LENGTH_LONG);
            }
        } else if(result.getOp().equals("download_scene")) {
            if (result.getCode() == 0) {
                showToast("场景配置成功!", Toast.LENGTH_LONG);
                // Re-reads the device's scene list so that onSceneListBack refreshes both labels
                // and both checked positions.
                APIImpl.getInstance().getSceneList(device);
            } else {
                showToast("场景配置失败!", Toast.LENGTH_LONG);
            }
        } else if (result.getOp().equals("change_dev")) {
            if (result.getCode() == 0) {
                showToast("设备模式切换成功!", Toast.LENGTH_LONG);
            } else {
                showToast("设备模式切换失败!", Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onSceneListBack(String seq, int[] scenes) {
        Debug.e("msg", scenes.toString());
        setSelectIndex(scenes);
    }

    /**
     * Maps scene ids to labels and dialog positions. Labels come from MemoryCache.memMode by id,
     * and positions come from a linear search of modes. An id of 255 selects the trailing not-set
     * entry at index modes.size(). If an id is missing from modes, the old position is kept; if it
     * is missing from the cache, the old label stays. For example, scenes {4, 255} with mode ids
     * [2, 4] gives selectModeIndex1 = 1 and selectModeIndex2 = 2.
     */
    private void setSelectIndex(int[] scenes) {
        if (scenes.length > 0) {
            if (scenes[0] != 255) {
                Mode mode = MemoryCache.memMode.get(scenes[0]);
                if (mode != null) {
                    tvSceneName1.setText(mode.getName());
                }
                for (int i = 0; i < modes.size(); i++) {
                    if (modes.get(i).getId() == scenes[0]) {
                        selectModeIndex1 = i;
                        break;
                    }
                }
            } else {
                selectModeIndex1 = modes.size();
                tvSceneName1.setText("未设置");
            }
            // A one-element array leaves slot two untouched.
            if (scenes.length > 1) {
                if (scenes[1] != 255) {
                    Mode mode = MemoryCache.memMode.get(scenes[1]);
                    if (mode != null) {
                        tvSceneName2.setText(mode.getName());
                    }
                    for (int i = 0; i < modes.size(); i++) {
                        if (modes.get(i).getId() == scenes[1]) {
                            selectModeIndex2 = i;
                            break;
                        }
                    }
                } else {
                    selectModeIndex2 = modes.size();
                    tvSceneName2.setText("未设置");
                }
            }
        }
    }

    @Override
    public void onModeListBack(String seq, ArrayList<Mode> modes) {
        // The list is stored even when empty, which keeps both scene dialogs from opening.
        this.modes = modes;
        if (modes == null || modes.size() == 0) {
            return;
        }
        // One extra slot holds the not-set choice at index modes.size(), the position
        // setSelectIndex assigns for id 255.
        sceneNames = new String[modes.size() + 1];
        for (int i = 0; i < modes.size(); i++) {
            Mode mode = modes.get(i);
            sceneNames[i] = mode.getId() + "-" + mode.getName();
        }
        sceneNames[sceneNames.length - 1] = 255 + "-" + "未设置";
        // Shows the cached scene ids at once, then asks the device for its current list, whose
        // reply overwrites them through onSceneListBack.
        if (scenes_list != null && scenes_list.length > 0) {
            setSelectIndex(scenes_list);
        }
        APIImpl.getInstance().getSceneList(device);

    }

    /**
     * Offers the labels in devTypes and sends the chosen position plus one as the new mode; for
     * example, picking the third label sends 3. selectType is reset because the dialog always
     * opens with the first label checked, and without the reset a leftover value would be sent
     * when the user confirms without tapping.
     */
    private void showDevTypeChoice() {
        AlertDialog.Builder builder;

        selectType = 0;

        builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择设备模式");
        builder.setSingleChoiceItems(devTypes, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        selectType = arg1;
                    }
                });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int index) {
                APIImpl.getInstance().changeDev(device, selectType + 1);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();

    }
}
