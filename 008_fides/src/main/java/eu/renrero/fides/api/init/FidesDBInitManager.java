/*
 * Runs the database setup when the Spring context is refreshed. It builds a fixed list of three
 * initializers and runs them one after another on a new background thread. An initializer that
 * throws is logged and skipped, and the bean is then marked ready. The ready flag is shared across
 * threads under a static lock, so callers can poll isDBReady until the run ends.
 */
package eu.renrero.fides.api.init;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.log.StdLogger;

import eu.renrero.fides.api.init.family.StandardFamilyDBInitializer;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

@Component(FidesDBInitManager.BEAN_NAME)
public class FidesDBInitManager implements ApplicationListener<ContextRefreshedEvent> {

    public static final String BEAN_NAME = "fidesDBInitManager";

    private static final StdLogger logger = StdLogger.get(FidesDBInitManager.class);

    private static final Object LOCK = new Object();

    /**
     * Stays false until the background run has gone through every initializer.
     */
    private boolean isReady = false;

    /**
     * @return An instance of this Bean
     */
    public static FidesDBInitManager getInstance() {
        return (FidesDBInitManager) StdSpringUtil.getBean(FidesDBInitManager.BEAN_NAME);
    }

    /** @return {@link #isReady} on {@link #getInstance()} */
    public boolean isDBReady() {
        // Reads the flag from the Spring bean rather than from this object.
        return getInstance().isReady();
    }

    /** {@inheritDoc} */
    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        // Each refresh event builds a new list and starts another run, and list order is run
        // order.
        final List<FidesDBInitializer> dbInitializers = new ArrayList<>();
        dbInitializers.add(new FidesFormDBInitializer());
        dbInitializers.add(new FidesParamDBInitializer());
        dbInitializers.add(new StandardFamilyDBInitializer());
        launch(dbInitializers);
    }

    /**
     * <b>Starts a new thread to run DB initialization</b>
     * <p>
     * Sequentially call {@link FidesDBInitializer#setupDB()} from the list
     * </p>
     * 
     * @param dbInitializers The list of initializer
     */
    private void launch(List<FidesDBInitializer> dbInitializers) {
        final Runnable runnable = () -> {
            logger.info("INIT FIDES DB......START");
            for (final FidesDBInitializer dbInitializer : dbInitializers) {
                try {
                    dbInitializer.setupDB();
                } catch (final Exception ex) {
                    logger.error("An error occured during DB initialisation : " + dbInitializer.getClass().getName(), ex);
                }
            }
            // Set after the loop, so ready means each initializer was attempted, not that each
            // succeeded.
            setReady(true);
            logger.info("INIT FIDES DB......END");
        };
        // The thread is not joined, so the event handler returns before setup ends.
        final Thread thread = new Thread(runnable);
        thread.start();
    }

    /** Thread safe setter for {@link #isReady} */
    public void setReady(boolean ready) {
        synchronized (FidesDBInitManager.LOCK) {
            this.isReady = ready;
        }
    }

    /** Thread safe getter for {@link #isReady} */
    public boolean isReady() {
        synchronized (FidesDBInitManager.LOCK) {
            return this.isReady;
        }
    }



}
