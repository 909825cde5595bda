package app.curve7;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ai.goal.Particle;
import app.curve.fit.Context;
import app.curve5.Widget;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.sampling.Container2;
import app4.SampleTable;
import app8.RangedRandom;


public class ParticleScene extends Widget {

	private List<Particle> particles;
	private Wobbler grid;
	public RangedRandom random;
	
    
	public ParticleScene(Container2 parent, String label) {
		super(parent, label, 0, 0, Context.getDisplay().screen.getWidth(), Context.getDisplay().screen.getHeight(), false);
		this.particles = new ArrayList<>();
		this.grid = new Wobbler();
		this.random = new RangedRandom();
		this.setVisible(false);
		this.setDraggable(false);
		this.setResizable(false);
		this.setPinned(true);
	}

	
	// The requested state is ignored; the parent is always told false.
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(false);
	}
	
	@Override
	public void setSize(int w, int h) {
		super.setSize(w, h);
	}
	
	@Override
	public void update(float deltaTime) {
		spawnParticles();

		int screenW = Context.getDisplay().screen.getWidth();
		int screenH = Context.getDisplay().screen.getHeight();
		
		// Capacity scales with screen width, e.g. a 1280-pixel width allows 320 particles. At most
		// one particle is added per update, so the scene fills up gradually.
		int maxParticles = (int)(screenW/4f);  
		
		boolean scatter = false;
		
		if (particles.size() < maxParticles) {
			particles.add(new Particle(random.nextInt(screenW), random.nextInt(screenH)));
		}
		
		// Trims from the front, dropping the oldest particles when the width shrinks.
		while (particles.size() > maxParticles) {
			particles.remove(0);
		}
		
		// Moves every particle to a new random spot; switched off.
		if (scatter) {
			for (int i = 0; i < particles.size(); i++) {
				particles.get(i).x = random.nextInt(screenW);
				particles.get(i).y = random.nextInt(screenH);
			}
		}
		
		grid.update();
		
		Iterator<Particle> iterator = particles.iterator();
		while (iterator.hasNext()) {
			Particle particle = iterator.next();
			particle.update();
			// Drop particles that left the screen or faded out
			if ((particle.x < -50) || (particle.x > screenW + 50) || (particle.y < -50) || (particle.y > screenH + 50) || Particle.getAlpha(particle) == 0) {
				iterator.remove();
			} else {
				particle.render(deltaTime);
			}
		}
		
		super.update(deltaTime);
	}
	
	
	@Override
	public void render(CurveSampler sampler, CurveFlattener flattener) {
		
		// A zero tolerance hands the whole render to wrap and skips the sampling loop.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}
		
		int i = 0;
		
		int steps = CurveSampler.count();
		
		// The sample table must hold at least one point.
		double start = SampleTable.points[0];
		
		Profiler.mark();
		
		// Walk the sample table and plot one run of samples per pass
		while (true) {
			double nextSample = 0.0;
			double value;
			int last;
			
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// Example: a tolerance of 500 puts nextSample 0.5 below start.
				nextSample = start - InterpolationSearch.tolerance * 0.001;
				last = i;
				// Extends the run over following points that lie below start. If there are none,
				// last stays at i.
				while (last < steps - 1 && SampleTable.points[last + 1] < start) {
					last++;
				}
				value = start;
			} else {
				// A run spans floor(tolerance) samples. Example: tolerance 4.7 with i at 0 gives
				// last 3, covering samples 0 to 3.
				last = MathUtil.floor(InterpolationSearch.tolerance) + i - 1;
				value = SampleTable.points[i];
				if (last < steps) {
					nextSample = SampleTable.points[last];
				}
			}
			
			boolean segment = false;
			
			if (last < steps) {
				// START keeps the run's first value, END takes the next one, anything else averages both
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						value = nextSample;
					} else {
						value = 0.5 * (nextSample + value);
					}
				}
				
				segment = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < start;
				
				if (InterpolationSearch.phase == Phase.ACTIVE || segment) {
					InterpolationSearch.wrap(sampler, value, i, last);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}
			
			if (InterpolationSearch.phase == Phase.ACTIVE || segment) {
				i = last + 1;
			} else {
				i++;
			}
			
			// The loop ends once the index passes the last sample.
			if (i > steps - 1) {
				return;
			}
		}
	}
}
