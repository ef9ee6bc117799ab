package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cocos2d-x Lua-Java bridge: there is no Lua VM, so each call prints what would
 * reach Lua and keeps the line in {@link #received}.
 */
public class Cocos2dxLuaJavaBridge {

    public static final List<String> received = new ArrayList<String>();

    private static int show(String line) {
        System.out.println("[lua] " + line);
        received.add(line);
        return 0;
    }

    public static int retainLuaFunction(int luaFunctionId) {
        return show("retain " + luaFunctionId);
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        return show("release " + luaFunctionId);
    }

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        return show("call " + luaFunctionId + " " + value);
    }
}
