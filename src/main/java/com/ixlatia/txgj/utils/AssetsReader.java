/*
 * Loads a text file bundled in the app's assets into one String, joining lines with nothing
 * between them. If opening or reading throws an IOException, the trace is printed and whatever was
 * read so far is returned, possibly an empty string.
 */
package com.ixlatia.txgj.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetsReader {
    /**
     * 读取asset下的文件内容，各行直接拼接（不保留换行符）
     * @param fileName asset文件夹下的文件名称
     * @return 文件内容
     */
    public static String readFileFromAssets(Context context,String fileName){

        AssetManager assetManager=context.getAssets();
        InputStream inputStream=null;
        StringBuilder sb=new StringBuilder();
        try {
            inputStream=assetManager.open(fileName);
            BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream));
            String line="";
            while((line=reader.readLine())!=null){
                // readLine drops each line terminator, so a file holding "a", a newline and "b"
                // comes back as "ab".
                sb.append(line);
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
