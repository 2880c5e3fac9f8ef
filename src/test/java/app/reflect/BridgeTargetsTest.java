package app.reflect;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.reflect2.ReflectUtil;

/**
 * Every bridge that the app calls resolves its target, where bridge and target class are both in the build: the
 * method with exactly the parameter and return types the bridge asks for (or the constructor), looked up as the
 * bridge does it.
 */
public class BridgeTargetsTest {

    @Test
    public void usedBridgeTargetsResolve() throws Exception {
        List<String> failures = new ArrayList<>();
        int lookups = 0;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("bridge-targets.tsv"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.startsWith("#")) {
                    continue;
                }
                String[] f = line.replace("~.", "com.telmetia.leopard.").split("\t");
                if (!built(f[0].contains(".") ? f[0] : "app.reflect." + f[0]) || !built(f[1])) {
                    continue;
                }
                lookups++;
                try {
                    Class<?> target = Class.forName(f[1], false, getClass().getClassLoader());
                    Class<?>[] params = new Class<?>[f[3].equals("-") ? 0 : f[3].split(",").length];
                    for (int i = 0; i < params.length; i++) {
                        params[i] = type(f[3].split(",")[i]);
                    }
                    if (f[2].equals("<init>")) {
                        target.getDeclaredConstructor(params);
                    } else {
                        ReflectUtil.findMethod(target, f[2], params, type(f[4]));
                    }
                } catch (ReflectiveOperationException | LinkageError e) {
                    failures.add(f[0] + ": " + e);
                }
            }
        }
        assertEquals(lookups + " lookups, failing:\n" + String.join("\n", failures), 0, failures.size());
    }

    private static boolean built(String bridge) {
        try {
            Class.forName(bridge, false, BridgeTargetsTest.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static Class<?> type(String name) throws ClassNotFoundException {
        if (name.endsWith("[]")) {
            return Array.newInstance(type(name.substring(0, name.length() - 2)), 0).getClass();
        }
        switch (name) {
            case "void": return void.class;
            case "boolean": return boolean.class;
            case "byte": return byte.class;
            case "char": return char.class;
            case "short": return short.class;
            case "int": return int.class;
            case "long": return long.class;
            case "float": return float.class;
            case "double": return double.class;
            default: return Class.forName(name, false, BridgeTargetsTest.class.getClassLoader());
        }
    }
}
