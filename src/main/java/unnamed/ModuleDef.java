/*
 * Registry entry for one module, holding only its numeric id.
 */
package unnamed;

/** A module's entry in ModuleRegistry: the A/B id it is switched by. */
public class ModuleDef {
    public int moduleId;
}
