// Stand-in for the analysis library, written from the project's calls.
package org.oristool.simulator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.oristool.analyzer.log.AnalysisLogger;
import org.oristool.petrinet.Marking;
import org.oristool.petrinet.MarkingCondition;
import org.oristool.petrinet.PetriNet;
import org.oristool.simulator.stpn.STPNSimulatorComponentsFactory;
import org.oristool.simulator.stpn.STPNSimulatorComponentsFactory.Run;
import org.oristool.simulator.stpn.TransientMarkingConditionProbability;

/** Simulates the net with the kernel as many runs as its rewards ask for, up to their last sample time. */
public class Sequencer {

	private final PetriNet net;
	private final Marking initial;
	private final STPNSimulatorComponentsFactory kernel;
	private final AnalysisLogger logger;
	private final List<TransientMarkingConditionProbability> rewards = new ArrayList<>();

	public Sequencer(PetriNet net, Marking initial, STPNSimulatorComponentsFactory kernel, AnalysisLogger logger) {
		this.net = net;
		this.initial = initial;
		this.kernel = kernel;
		this.logger = logger;
	}

	public void addReward(TransientMarkingConditionProbability reward) {
		rewards.add(reward);
	}

	public void simulate() {
		long runs = rewards.stream().mapToLong(TransientMarkingConditionProbability::getRuns).max().orElse(0);
		double horizon = rewards.stream().mapToDouble(TransientMarkingConditionProbability::getHorizon).max().orElse(0);
		Random random = kernel.newRandom();
		long r = 0;
		for (; r < runs && !Thread.currentThread().isInterrupted(); r++) {
			Run run = kernel.run(net, initial, MarkingCondition.NONE, horizon, random);
			for (TransientMarkingConditionProbability reward : rewards)
				if (r < reward.getRuns())
					reward.observe(run);
		}
		if (logger != null)
			logger.log("Simulated " + r + " runs up to time " + horizon + " with a fixed seed");
	}
}
