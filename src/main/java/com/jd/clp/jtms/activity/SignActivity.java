/*
 * Captures a handwritten signature from a TouchView and returns it to the caller as the path of a
 * PNG file. save reads the bitmap, then writes it at once if storage write permission is held or
 * requests that permission; onRequestPermissionsResult performs the write when the permission is
 * granted. A successful write returns result code 200003 with the path, and tapping sign_ll
 * cancels with 200002. initView sets imagePath, which saveToSdCard needs.
 */
package com.jd.clp.jtms.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.jd.clp.jtms.R;
import com.jd.clp.jtms.util.TouchView;

import java.io.File;
import java.io.FileOutputStream;

public class SignActivity extends FragmentActivity implements View.OnClickListener {

    /***
     * 手写签名bitmap
     */
    private Bitmap bitmap;
    /**
     * 签名view
     */
    private TouchView mTouchView;
    /**
     * 签名取消
     */
    private LinearLayout mSignll;
    /**
     * App-specific external pictures directory. Every save writes to sign.png here and replaces
     * the previous file.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        initView();
        setListener();
    }

    public void save(View view) {
        // The bitmap is captured before any permission request, so a write after a later grant
        // saves the signature as it was at the time of the tap.
        bitmap = mTouchView.getBitmap();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            saveToSdCard();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    private void saveToSdCard() {
        //创建图片文件
        File bitMapFile = new File(imagePath + File.separator + "sign.png");
        // The try-with-resources closes the stream even if compress throws. PNG is lossless, so
        // the quality value 80 has no effect.
        try (FileOutputStream fileOutputStream = new FileOutputStream(bitMapFile)) {
            //将bit写入文件中
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);

            Uri url = Uri.fromFile(bitMapFile);
            //写完后一定要刷新并关闭流
            fileOutputStream.flush();
            fileOutputStream.close();

            Intent intent = new Intent();
            intent.putExtra("ACTIVITY_SIGN_SUCCESS_DATA", url.getPath());
            // The result codes 200003 and 200002 tell the caller whether the user saved or
            // cancelled. On success, the file path is stored under ACTIVITY_SIGN_SUCCESS_DATA.
            setResult(200003, intent);
            finish();
        } catch (Exception e) {
            // On failure the activity stays open and no result is set; the user is told.
            Log.e("SignActivity", e.getMessage());
            Toast.makeText(SignActivity.this, "保存签名失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void clear(View view) {
        mTouchView.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. An empty result array, as when the request is
        // interrupted, is treated as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveToSdCard();
        } else {
            Toast.makeText(SignActivity.this, "授权失败,无法保存签名", Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        mTouchView = findViewById(R.id.touchView);
        mSignll = findViewById(R.id.sign_ll);
        File bitMapDirFile = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        imagePath = bitMapDirFile.getAbsolutePath();
    }

    private void setListener() {
        mSignll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sign_ll) {
            Intent intent = new Intent();
            intent.putExtra("ACTIVITY_SIGN_FAIL_DATA", "取消签名");
            setResult(200002, intent);
            finish();
        }
    }

}
