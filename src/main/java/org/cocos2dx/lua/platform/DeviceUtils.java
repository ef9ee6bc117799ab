package org.cocos2dx.lua.platform;

import android.content.Context;
import android.os.Build;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DeviceUtils {

    public static String getDeviceType() {
        return Build.MODEL;
    }

    /**
     * The first line of /proc/meminfo ("MemTotal:  3809364 kB") as a size such as "3.90 GB";
     * "" when it cannot be read.
     */
    public static String getTotalMemory(Context context) {
        String line = readLine("/proc/meminfo");
        if (line == null) {
            return "";
        }
        long kb = Long.parseLong(line.replaceAll("\\D+", ""));
        return Formatter.formatFileSize(context, kb * 1024);
    }

    /**
     * The current frequency of the first CPU in kHz, from cpufreq; "N/A" where the device has no
     * cpufreq files.
     */
    public static String getCurCpuFreq() {
        String line = readLine("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
        return line == null ? "N/A" : line.trim();
    }

    private static String readLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }
}
