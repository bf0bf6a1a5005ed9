package eu.renrero.fides.api.init;

/**
 * <b>Set up something in DB (table, data, etc...)</b>
 */
public interface FidesDBInitializer {

    /**
     * Runs on the manager's init thread; exceptions are logged there, not rethrown.
     */
    void setupDB();

}
