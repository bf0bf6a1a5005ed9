package com.obtabex.utils.util;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

public class StdChronometer {

    private String name = "";

    private long start = 0;

    private long stop = 0;

    private List<StdChronometer> subChronos = new ArrayList<StdChronometer>();

    /**
     * Constructor.
     */
    public StdChronometer() {
        this("");
    }

    public StdChronometer(final String name) {
        this.name = name;
    }

    /**
     * Copy Constructor.
     *
     * @param src the chronometer to be copied.
     */
    public StdChronometer(final StdChronometer src) {
        start = src.start;
        stop = src.stop;
        name = src.name;
        if (src.subChronos != null) {
            subChronos = new ArrayList<StdChronometer>();
            for (final StdChronometer s : src.subChronos) {
                subChronos.add(new StdChronometer(s));
            }
        }
    }

    /**
     * Start this chronometer.
     *
     * @return the chronometer.
     */
    public StdChronometer start() {
        start = System.currentTimeMillis();
        return this;
    }

    /**
     * Stop this chronometer.
     *
     * @return the chronometer.
     */
    public StdChronometer stop() {
        stop = stopLastStep();
        return this;
    }

    /**
     * Start a new step, ending the previous one. The first call also starts this chronometer.
     *
     * @param stepName
     * @return
     */
    public StdChronometer startStep(String stepName) {
        if (subChronos.isEmpty()) {
            start();
        }
        long current = stopLastStep();

        final StdChronometer step = new StdChronometer();
        step.setName(stepName);
        step.setStart(current);
        addStep(step);
        return this;
    }

    private long stopLastStep() {
        long current;
        if (!subChronos.isEmpty()) {
            final StdChronometer lastChrono = subChronos.get(subChronos.size() - 1);
            lastChrono.stop();
            current = lastChrono.getStop();
        } else {
            current = System.currentTimeMillis();
        }
        return current;
    }

    /**
     * @return the final duration in milliseconds. If {@link StdChronometer#stop()} has not been invoked, the current
     * duration is returned.
     */
    public long getFinalDuration() {
        return (stop == 0) ? getCurrentDuration() : stop - start;
    }

    /**
     * @return the current duration in milliseconds.
     */
    public long getCurrentDuration() {
        return System.currentTimeMillis() - start;
    }

    /**
     * Add a sub counter for a step.
     *
     * @param step
     */
    public void addStep(final StdChronometer step) {
        subChronos.add(step);
    }

    /**
     * Retrieve a duration for a sub counter.
     *
     * @param stepName
     * @return a final duration for a given step.
     */
    public long getStepDuration(String stepName) {
        long duration = -1;

        for (int i = 0; i < subChronos.size(); i++) {
            StdChronometer step = subChronos.get(i);
            if (step.getName().equals(stepName)) {
                duration = step.getFinalDuration();
                break;
            }
        }
        if (duration < 0) {
            for (int i = 0; i < subChronos.size(); i++) {
                duration = subChronos.get(i).getStepDuration(stepName);
                if (duration >= 0) {
                    return duration;
                }
            }
        }
        return duration;
    }

    /**
     *
     * @param wr
     * @param withCumul : true a cumulative time is printed.
     * @param formater : format of time.
     * @param deapth
     * @param initialStart
     * @return
     * @throws IOException
     */
    public StdChronometer printSteps(final Appendable wr, final boolean withCumul,
            final Function<Long, String> formater, final int deapth, final long initialStart) throws IOException {
        if (deapth == 0) {
            wr.append(DateFormat.getDateTimeInstance().format(new Date(initialStart)));
            if (!subChronos.isEmpty()) {
                wr.append("\n");
            }
        }
        for (int i = 0; i < deapth; i++) {
            wr.append("-");
        }
        wr.append(getName());
        wr.append(" ");
        wr.append(formater.apply(getFinalDuration()));
        if (withCumul) {
            wr.append(" ");
            wr.append(formater.apply(start + getFinalDuration() - initialStart));
        }
        if (!subChronos.isEmpty()) {
            for (final StdChronometer subChrono : subChronos) {
                wr.append("\n");
                subChrono.printSteps(wr, withCumul, formater, deapth + 1, initialStart);
            }
        }
        return this;
    }

    /**
     * @return a Human readable version of the steps
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            printSteps(sb, true, (time) -> time / 1000.0 + "s", 0, start);
        } catch (IOException e) {
            sb.append(getFinalDuration());
        }
        return sb.toString();
    }

    /**
     * @return the subCounters
     */
    public List<StdChronometer> getSubCounters() {
        return subChronos;
    }

    /**
     * @param subCounters the subCounters to set
     */
    public void setSubCounter(List<StdChronometer> subCounters) {
        if (subCounters == null) {
            this.subChronos = new ArrayList<StdChronometer>();
        } else {
            this.subChronos = subCounters;
        }
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the start
     */
    public long getStart() {
        return start;
    }

    /**
     * @param start the start to set
     */
    public void setStart(long start) {
        this.start = start;
    }

    /**
     * @return the stop
     */
    public long getStop() {
        return stop;
    }

    /**
     * @param stop the stop to set
     */
    public void setStop(long stop) {
        this.stop = stop;
    }

    public boolean isStopped() {
        return stop != 0;
    }

    public static void main(String[] args) throws InterruptedException {
        final StdChronometer chrono = new StdChronometer("toto");
        chrono.startStep("toto1");
        Thread.sleep(1000);
        chrono.startStep("toto2");
        Thread.sleep(2000);
        chrono.startStep("toto3");
        Thread.sleep(500);
        chrono.stop();

        System.out.println(chrono.toString());
    }
}
