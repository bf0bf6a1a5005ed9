/*
 * Keeps an in-memory registry of running and finished FIDES computations keyed by their generated
 * id, and starts each one on its own thread. startComputation returns the id at once, before the
 * run has finished, and callers then poll progression, log and result by that id. Expired entries
 * are removed only when a new computation is started. The two synchronized methods share one lock
 * over the HashMap. Every lookup goes through getComputation, so an unknown or already-removed id
 * raises StdApplException.
 */
package eu.renrero.fides.api.computation;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.date.StdDateUtil;
import com.obtabex.utils.exception.StdApplException;

import eu.renrero.fides.computation.FidesComputation;
import eu.renrero.fides.computation.FidesComputationProgression;
import eu.renrero.fides.model.bom.ProductDTO;
import eu.renrero.fides.model.result.ResultDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
@Lazy
public class FidesComputationManager {

    /**
     * Plain HashMap, not thread-safe on its own; startComputation and getComputation synchronize
     * on this instance to guard it, and clean and endComputation only run from inside
     * startComputation.
     */
    private final Map<String, FidesComputation> computations;

    public FidesComputationManager() {
        this.computations = new HashMap<>();
    }

    public synchronized String startComputation(ProductDTO product) {
        // Expired computations are purged here, under the same lock, so the map only shrinks when
        // a new computation is started.
        this.clean();
        FidesComputation newComputation = new FidesComputation(product);
        String computationID = newComputation.getComputationId();
        this.computations.put(computationID, newComputation);
        FidesComputationRunner runner = StdSpringUtil.getBean(FidesComputationRunner.class);
        // The runner is fetched on the calling thread and then run on a new thread, so this method
        // returns the id without waiting for the computation.
        Thread launchThread = new Thread(() -> {
            runner.runComputation(newComputation);
        });
        launchThread.start();
        return computationID;
    }

    public ResultDTO getComputationResult(String computationUid) throws StdApplException {
        final FidesComputation fidesComputation = this.getComputation(computationUid);
        return fidesComputation.getResult();
    }

    public String getComputationLog(String computationUid) throws StdApplException {
        final FidesComputation fidesComputation = this.getComputation(computationUid);
        return fidesComputation.getLog().toString();
    }

    public FidesComputationProgression getProgression(String computationUid) throws StdApplException {
        final FidesComputation fidesComputation = this.getComputation(computationUid);
        return fidesComputation.getComputationProgression();
    }

    public void cancelComputation(String computationUid) throws StdApplException {
        final FidesComputation fidesComputation = this.getComputation(computationUid);
        // Only replaces the stored progression with a cancel state; nothing here interrupts or
        // stops the launched thread.
        fidesComputation.setComputationProgression(FidesComputationProgression.cancel("Canceled by user"));
    }

    private void clean() {
        List<String> computationToClean = new ArrayList<>();
        // Keys are collected first and removed in a second loop, because removing entries while
        // iterating entrySet of a HashMap would throw ConcurrentModificationException.
        for (Map.Entry<String, FidesComputation> computationEntry : this.computations.entrySet()) {
            if (StdDateUtil.isPassed(computationEntry.getValue().getExpirationDate())) {
                computationToClean.add(computationEntry.getKey());
            }
        }
        for (String computationUid : computationToClean) {
            this.endComputation(computationUid);
        }
    }

    private void endComputation(String computationUid) {
        this.computations.remove(computationUid);
    }

    /**
     * Synchronized on the same monitor as startComputation, so reads never overlap a put or remove
     * on the HashMap.
     */
    private synchronized FidesComputation getComputation(String computationUid) throws StdApplException {
        final FidesComputation fidesComputation = this.computations.get(computationUid);
        if (fidesComputation == null) {
            throw new StdApplException("No FIDES computation for for uid: " + computationUid);
        }
        return fidesComputation;
    }
}
