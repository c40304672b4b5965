/*
 * Process-wide singleton that holds module definitions by id. getModules returns the map itself,
 * so entries put into it change the registry for every caller.
 */
package unnamed;

import java.util.HashMap;

/** The modules the game defines, by id; ModuleManager asks AbManager for each. */
public class ModuleRegistry {
    private static final ModuleRegistry instance = new ModuleRegistry();
    private final HashMap<Integer, ModuleDef> modules = new HashMap<>();

    public static ModuleRegistry getInstance() {
        return instance;
    }

    public HashMap<Integer, ModuleDef> getModules() {
        return modules;
    }
}
