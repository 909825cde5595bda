/*
 * Supplies a profile's texture map to a Guava cache by asking the session service from Context,
 * and falls back to an empty map on any failure. writeCurve walks SampleTable.points in runs
 * driven by the shared static tolerance, phase and mode of InterpolationSearch, handing each run
 * to InterpolationSearch.wrap.
 */
package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.cache.CacheLoader;
import com.google.common.collect.Maps;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.minecraft.MinecraftProfileTexture.Type;

import java.util.Map;

import app.curve.fit.Context;

import app4.ShapeCoords.ProfileTextureService;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class TextureLoader extends CacheLoader<GameProfile, Map<Type, MinecraftProfileTexture>> {

	public final ProfileTextureService service;

	public TextureLoader(ProfileTextureService service) {
		this.service = service;
	}

	@Override
	public Map<Type, MinecraftProfileTexture> load(GameProfile profile) throws Exception {
		// Catching Throwable swallows even Errors, so the cache gets an empty mutable map instead
		// of a failed load.
		try {
			return Context.getInstance().getSessionService().getTextures(profile, false);
		} catch (Throwable ignored) {
			// fall back to an empty texture map
		}

		return Maps.newHashMap();
	}

	public void writeCurve(CurveSampler sampler, CurveFlattener flattener) {
		// A zero tolerance hands the whole curve to wrap and skips the run loop.
		if(InterpolationSearch.tolerance == 0.0D) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		// SampleTable.points must hold at least one sample here.
		double first = SampleTable.points[0];
		Profiler.mark();

		while(true) {
			double previous = 0.0D;
			double value;
			int index;

			if(InterpolationSearch.phase != Phase.ACTIVE) {
				// Outside the active phase, previous sits tolerance times 0.001 below the first
				// sample; first 10 and tolerance 2 give 9.998.
				previous = first - InterpolationSearch.tolerance * 0.001D;
				index = start;

				// advance while the following sample is still below the first one
				while(index < count - 1 && SampleTable.points[index + 1] < first) {
					++index;
				}

				value = first;
			} else {
				// In the active phase, a run covers floor(tolerance) samples; tolerance 3.7 and
				// start 4 give index 6.
				index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];

				if(index < count) {
					previous = SampleTable.points[index];
				}
			}

			int next;
			if(index >= count) {
				next = InterpolationSearch.phase == Phase.ACTIVE ? index + 1 : start;
			} else {
				// CURRENT keeps value, START takes previous, and any other mode takes their
				// midpoint.
				if(InterpolationSearch.mode != Mode.CURRENT) {
					if(InterpolationSearch.mode != Mode.START) {
						value = 0.5D * (previous + value);
					} else {
						value = previous;
					}
				}

				boolean below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

				if(InterpolationSearch.phase == Phase.ACTIVE || below) {
					InterpolationSearch.wrap(sampler, value, start, index);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
				}

				next = InterpolationSearch.phase == Phase.ACTIVE || below ? index + 1 : start + 1;
			}

			start = next;
			// The walk ends once the next run would start past the last sample.
			if(next > count - 1) {
				return;
			}
		}
	}

}
