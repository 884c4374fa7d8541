package org.veltarel.permission.util;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission groups the app asks for, and their names for the user.
 */
public class PermissionUtils {

    public static final class Group {
        public static final String[] CAMERA = new String[]{Manifest.permission.CAMERA};

        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * One name a group: read and write storage both give "存储". A permission of no group here keeps
     * its own name.
     */
    public static List<String> getPermissionNames(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name;
            switch (permission) {
                case Manifest.permission.CAMERA:
                    name = "相机";
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    name = "存储";
                    break;
                default:
                    name = permission;
                    break;
            }
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }
}
