/*
 * Runs cloud dictation over a recorded PCM file and collects the recognized text. The constructor
 * creates the recognizer. start then configures it, feeds it the file's bytes and ends the audio
 * input. Meanwhile the recognizer's listener delivers JSON results, which printResult merges into
 * resultTxt. getResult reads the merged text, and clearResult resets it before the next file;
 * stop, cancel and destroy pass straight through to the recognizer.
 */
package com.dravovel.xlyt.module.xunfei;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.solvitor.sdk.util.YLog;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechManager {

    private final SpeechRecognizer speechRecognizer;

    /**
     * Keyed by each result's sn field; the linked map keeps first-arrival order, so a later result
     * with the same sn replaces its text in place without moving it.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private String TAG = "YLog";
    private Context context;
    private String pcmPath;//本地录音
    /**
     * Stays null until the first result arrives or clearResult runs, so getResult can return null.
     */
    private String resultTxt;

    public SpeechManager(Context context, String pcmPath) {
        this.context = context;
        this.pcmPath = pcmPath;
        // The recognizer is built once here and reused by every start call; the init code is only
        // logged.
        speechRecognizer = SpeechRecognizer.createRecognizer(context, mInitListener);
    }

    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.i(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                Log.i(TAG, "初始化失败，错误码：" + code);
            }
        }
    };

    public void start() {
        // 清空参数
        speechRecognizer.setParameter("params", null);
        // 设置音频来源为外部文件
        speechRecognizer.setParameter("audio_source", "-1");
        // 也可以像以下这样直接设置音频文件路径识别
        speechRecognizer.setParameter("asr_source_path", pcmPath);
        // 设置听写引擎
        speechRecognizer.setParameter("domain", "iat");
        // 设置音频格式
        speechRecognizer.setParameter("audio_format", "pcm");

        // 设置听写引擎
        speechRecognizer.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        speechRecognizer.setParameter("result_type", "json");
        // The file's bytes are written unconverted, so the recognizer reads the data at pcmPath as
        // pcm at this rate.
        speechRecognizer.setParameter("sample_rate", "8000");
        speechRecognizer.setParameter("language", "zh_cn");

        // 设置语言区域
        speechRecognizer.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter("vad_bos", "20000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        speechRecognizer.setParameter("vad_eos", "20000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter("asr_ptt", "1");
        // 设置听写结果是否结果动态修正，为“1”则在听写过程中动态递增地返回结果，否则只在听写结束之后返回最终结果
        // 注：该参数暂时只对在线听写有效
        speechRecognizer.setParameter("asr_dwa", "0");

        // 开始写入音频数据，音频数据可以来自录音等
        speechRecognizer.startListening(mRecognizerListener);
        // Reading runs on the calling thread until the whole file has been written; results still
        // arrive later through mRecognizerListener.
        try {
            RandomAccessFile curFile = new RandomAccessFile(pcmPath, "r");
            byte[] allBytes = new byte[1024 * 8];
            while (true) {
                // A short final read passes only len bytes, so bytes left in the buffer from the
                // previous chunk are not sent.
                int len = curFile.read(allBytes, 0, 8192);
                if (len == -1) {
                    // Reaching end of file closes the audio input so the recognizer can produce
                    // its final results.
                    speechRecognizer.stopListening();
                    break;
                }
                speechRecognizer.writeAudio(allBytes, 0, len);
            }
            curFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 停止录音
    public void stop() {
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }

    }

    public void cancel() {
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
        }
    }

    public void destroy() {
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
    }

    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            // Speech start is only logged; stopListening is called once the whole file is written.
            Log.i(TAG, "onBeginOfSpeech");
        }

        @Override
        public void onError(SpeechError error) {
            Log.i(TAG, "onError = " + error.toString());
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.i(TAG, "onResult = " + results.getResultString());
            // Every result, partial or last, is merged; isLast only adds a log line.
            printResult(results);
            if (isLast) {
                Log.i(TAG, "语音识别完毕！");
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 开始语音识别
     */
    private void onRecognizerStart() {
        start();
    }

    /**
     * 语音识别结束
     */
    private void onRecognizerEnd() {
        stop();
    }

    /**
     * Each call rebuilds the full text from all pieces seen so far, so resultTxt always holds the
     * cumulative result. clearResult empties mIatResults between runs.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString yields an empty string when sn is absent, and sn stays null if the JSON
            // fails to parse; either value becomes a map key, so such results share one slot.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // Concatenation follows map order, e.g. sn 1 "你好" then sn 2 "世界" gives "你好世界".
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        YLog.i("识别结果： " + resultBuffer.toString());
        resultTxt = resultBuffer.toString();
    }

    public String getResult() {
        return resultTxt;
    }

    public void clearResult() {
        // The returned text and the pieces in mIatResults are both cleared.
        resultTxt = "";
        mIatResults.clear();
    }
}
