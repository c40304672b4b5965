/*
 * Lazily created singleton that fills a map of modules as the AB manager reports variant states.
 * The constructor registers this instance for every module id in ModuleRegistry, and
 * onStateChanged then looks each variant up and stores it. getModule returns null for an id until
 * that callback has delivered a non-null module.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ModuleManager implements BooleanIntListener {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ModuleManager mSingleton;
    private Map<Integer, ModuleBase> modules = new HashMap<>();

    public static ModuleManager getInstance() {
        if (mSingleton == null) {
            synchronized (ModuleManager.class) {
                if (mSingleton == null) {
                    mSingleton = new ModuleManager();
                }
            }
        }
        return mSingleton;
    }

    private ModuleManager() {
        ModuleRegistry registry = ModuleRegistry.getInstance();
        // A missing or empty registry leaves the manager with no registrations, so the map stays
        // empty.
        if (registry.getModules() == null || registry.getModules().size() == 0) {
            return;
        }
        HashMap<Integer, ModuleDef> modulesMap = registry.getModules();
        Iterator iterator = modulesMap.keySet().iterator();
        AbManager abManager = AbManager.getInstance();
        while (iterator.hasNext()) {
            ModuleDef model = modulesMap.get((Integer) iterator.next());
            abManager.register(model.moduleId, this, true);
        }

    }

    public ModuleBase getModule(int moduleId) {
        return modules.get(moduleId);
    }

    @Override
    public void onStateChanged(int variantId, boolean value) {
        ModuleBase module = AbManager.getInstance().get(variantId, ModuleBase.class);
        if (module != null) {
            // Entries are added or replaced and never removed; the boolean value is not consulted.
            modules.put(variantId, module);
        }
    }

}
