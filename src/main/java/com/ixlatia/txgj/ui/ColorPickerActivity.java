/*
 * Lets the user choose a colour and hands it back as a string extra named "color", always with
 * result code 1. The starting colour comes from the "color_3" default preference and is set on the
 * picker wheel, whose changes are mirrored into the preview panel. While the checkbox is ticked,
 * OK returns the three typed R/G/B values, which the text watchers keep in colorR, colorG and
 * colorB; otherwise it returns the wheel's colour. Eight preset rows each return a fixed pair of
 * colours joined in one string.
 */
package com.ixlatia.txgj.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.ixlatia.txgj.R;

public class ColorPickerActivity extends AppCompatActivity implements ColorPickerView.OnColorChangedListener, View.OnClickListener {

    private ColorPickerView colorPickerView;
    private ColorPanelView newColorPanelView;
    private EditText et_r, et_g, et_b;
    private CheckBox checkBox;

    /**
     * Channel values kept by the text watchers: 0 when the field is empty, -1 after invalid or
     * out-of-range input, otherwise the typed value 0–255. OK reads them only when the checkbox is
     * ticked.
     */
    private int colorR = 0;
    private int colorG = 0;
    private int colorB = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//黑色字体

        setContentView(R.layout.activity_color_picker);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ColorPickerActivity.this);
        // With no saved preference, the picker starts at opaque black (alpha ff, RGB 000000).
        int oldColor = prefs.getInt("color_3", 0xff000000);

        colorPickerView = findViewById(R.id.cpv_color_picker_view);
        newColorPanelView = findViewById(R.id.cpv_color_panel_new);
        et_r = findViewById(R.id.et_r);
        et_g = findViewById(R.id.et_g);
        et_b = findViewById(R.id.et_b);
        checkBox = findViewById(R.id.cb);
        // Must run after the three EditText fields are found, since the watchers are attached to
        // them.
        initInputListener();
        Button okColor = findViewById(R.id.okButton);
        Button cancelColor = findViewById(R.id.cancelButton);

        colorPickerView.setOnColorChangedListener(this);
        // The listener is registered first and true is passed, so the initial colour reaches
        // onColorChanged and the preview panel starts with it.
        colorPickerView.setColor(oldColor, true);

        okColor.setOnClickListener(this);
        cancelColor.setOnClickListener(this);

        findViewById(R.id.ll_bw).setOnClickListener(this);
        findViewById(R.id.ll_wb).setOnClickListener(this);
        findViewById(R.id.ll_rw).setOnClickListener(this);
        findViewById(R.id.ll_wr).setOnClickListener(this);
        findViewById(R.id.ll_gray_white).setOnClickListener(this);
        findViewById(R.id.ll_white_gray).setOnClickListener(this);
        findViewById(R.id.ll_green_white).setOnClickListener(this);
        findViewById(R.id.ll_white_green).setOnClickListener(this);
    }

    //监听输入的值
    private void initInputListener() {
        et_r.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A cleared field counts as 0, which OK accepts, not as an error.
                if (editable.toString().isEmpty()) {
                    colorR = 0;
                    return;
                }
                int inRColor;
                try {
                    // Text that does not parse, such as a number too large for an int, becomes -1
                    // so the range check below rejects it.
                    inRColor = Integer.parseInt(editable.toString());
                } catch (NumberFormatException e) {
                    inRColor = -1;
                }
                if (inRColor < 0 || inRColor > 255) {
                    // -1 marks the channel invalid; OK refuses to return while any channel holds
                    // it, until the field is corrected or cleared.
                    colorR = -1;
                    Toast.makeText(ColorPickerActivity.this, "输入范围在0~255之间", Toast.LENGTH_SHORT).show();
                    return;
                }
                colorR = inRColor;
                // The hex conversion runs only when all three channels are above zero, so a
                // channel at 0 skips it, and its string is not kept here.
                if (colorR > 0 && colorG > 0 && colorB > 0) {
                    RGBToHex(colorR, colorG, colorB);
                }
            }
        });
        et_g.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                // Same rules as the red watcher: empty gives 0, unparsable or out-of-range gives
                // -1 with a toast.
                if (editable.toString().isEmpty()) {
                    colorG = 0;
                    return;
                }
                int inGColor;
                try {
                    inGColor = Integer.parseInt(editable.toString());
                } catch (NumberFormatException e) {
                    inGColor = -1;
                }
                if (inGColor < 0 || inGColor > 255) {
                    colorG = -1;
                    Toast.makeText(ColorPickerActivity.this, "输入范围在0~255之间", Toast.LENGTH_SHORT).show();
                    return;
                }
                colorG = inGColor;
                if (colorR > 0 && colorG > 0 && colorB > 0) {
                    RGBToHex(colorR, colorG, colorB);
                }
            }
        });
        et_b.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rules as the red and green watchers, applied to blue.
                if (editable.toString().isEmpty()) {
                    colorB = 0;
                    return;
                }
                int inBColor;
                try {
                    inBColor = Integer.parseInt(editable.toString());
                } catch (NumberFormatException e) {
                    inBColor = -1;
                }
                if (inBColor < 0 || inBColor > 255) {
                    colorB = -1;
                    Toast.makeText(ColorPickerActivity.this, "输入范围在0~255之间", Toast.LENGTH_SHORT).show();
                    return;
                }
                colorB = inBColor;
                if (colorR > 0 && colorG > 0 && colorB > 0) {
                    RGBToHex(colorR, colorG, colorB);
                }
            }
        });
    }

    @Override
    public void onColorChanged(int newColor) {
        // Copies the wheel's current colour, alpha included, into the preview panel.
        newColorPanelView.setColor(colorPickerView.getColor());
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.cancelButton: {
                // Cancel also uses result code 1 but sets no Intent, so the caller receives no
                // "color" extra.
                setResult(1);
                finish();
                break;
            }
            case R.id.okButton: {
                if (checkBox.isChecked()) {
                    // Any channel at -1 keeps the activity open; empty fields, held as 0, pass.
                    if (colorR < 0 || colorG < 0 || colorB < 0) {
                        Toast.makeText(ColorPickerActivity.this, "输入范围在0~255之间", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // For example, R=10, G=255, B=0 gives "#0AFF00".
                    String s = "#" + RGBToHex(colorR, colorG, colorB);
                    Log.e("swz", "color:" + s);
                    intent = new Intent();
                    intent.putExtra("color", s);
                    setResult(1, intent);
                    finish();
                } else {
                    // On the wheel path alpha is dropped, so 0x80112233 becomes "#112233".
                    String s = intColorToHex(colorPickerView.getColor());
                    Log.e("swz", "color:" + s);
                    intent = new Intent();
                    intent.putExtra("color", s);
                    setResult(1, intent);
                    finish();
                }
                break;
            }
            case R.id.ll_bw: {
                intent = new Intent();
                // Preset results pack two #RRGGBB colours into one 14-character string, which the
                // caller has to split; each mirrored row below swaps the order of the same two
                // colours.
                intent.putExtra("color", "#438EDB#FFFFFF");
                setResult(1, intent);
                finish();
                break;
            }
            case R.id.ll_wb: {
                intent = new Intent();
                intent.putExtra("color", "#FFFFFF#438EDB");
                setResult(1, intent);
                finish();
                break;
            }
            case R.id.ll_rw: {
                intent = new Intent();
                intent.putExtra("color", "#D9001B#FFFFFF");
                setResult(1, intent);
                finish();
                break;
            }
            case R.id.ll_wr: {
                intent = new Intent();
                intent.putExtra("color", "#FFFFFF#D9001B");
                setResult(1, intent);
                finish();
                break;
            }
            case R.id.ll_gray_white: {
                intent = new Intent();
                intent.putExtra("color", "#9B9B9B#FFFFFF");
                setResult(1, intent);
                finish();
                break;
            }
            case R.id.ll_white_gray: {
                intent = new Intent();
                intent.putExtra("color", "#FFFFFF#9B9B9B");
                setResult(1, intent);
                finish();
                break;
            }
            case R.id.ll_green_white: {
                intent = new Intent();
                intent.putExtra("color", "#00FF00#FFFFFF");
                setResult(1, intent);
                finish();
                break;
            }
            case R.id.ll_white_green: {
                intent = new Intent();
                intent.putExtra("color", "#FFFFFF#00FF00");
                setResult(1, intent);
                finish();
                break;
            }
        }
    }

    //rgb转十六进制
    private String RGBToHex(int red, int green, int blue) {
        //一定要是2位，否则就会出问题
        String redHex = Integer.toHexString(colorR);
        // Like red, green and blue are read from the fields set by the watchers;
        // Integer.toHexString gives lowercase digits with no leading zero, such as 10 → "a".
        String greenHex = Integer.toHexString(colorG);
        String blueHex = Integer.toHexString(colorB);
        // Each part is padded to two digits, joined, then upper-cased: (10, 255, 0) → "0a" + "ff"
        // + "00" → "0AFF00".
        String hexCode = padHex(redHex) + padHex(greenHex) + padHex(blueHex);
        return hexCode.toUpperCase();
    }

    //前面补0
    private static String padHex(String colorHex) {
        String paddedHex;
        if (colorHex.length() == 1) {//如果是一位在前面补0
            paddedHex = "0" + colorHex;
        } else {
            // Values 16–255 already give two hex digits and pass unchanged.
            paddedHex = colorHex;
        }
        return paddedHex;
    }

    public String intColorToHex(int colorInt) {
        // Masking with 0xffffff drops the alpha byte, and %06X pads to six uppercase digits:
        // 0xFF00000A → "#00000A".
        return String.format("#%06X", colorInt & 0xffffff);
    }

}
