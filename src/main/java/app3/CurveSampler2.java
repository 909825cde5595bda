/*
 * Splits the shared `SampleTable.points` array into ranges and sends one representative value per
 * range to a sampler, and `process` resets the session when a key reads 6. `sample` reads
 * tolerance, phase and mode from static fields on `InterpolationSearch`. In the active phase, each
 * range is a fixed number of points; otherwise it runs while points stay below the first one.
 * Either whole ranges or single samples are emitted.
 */
package app3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import resample.Spline2;

import processing.Processor;

import sampling.Session8;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

/**
 * サンプル表を区間ごとにまとめて値を出力する処理
 *
 */
public class CurveSampler2 implements Processor {

	/** スプライン */
	public final Spline2 spline;

	/**
	 * @param spline スプライン
	 */
	public CurveSampler2(Spline2 spline) {

		this.spline = spline;
	}

	/** {@inheritDoc} */
	@Override
	public void process(Session8 session) throws Exception {

		// キーの値が6ならセッションをリセットする
		if (session.readShort(Keys.key, 0).shortValue() == 6) {
			session.reset();
		}
	}

	/**
	 * サンプリングを行うメソッド
	 * @param sampler 出力先のサンプラー
	 * @param recipient 未使用
	 */
	public void sample(CurveSampler sampler, CurveFlattener recipient) {

		// 許容値が未設定なら別の処理に任せる
		if (InterpolationSearch.tolerance == 0.0) {

			// An exact tolerance of 0.0 hands all work to `wrap`, and the range loop below never
			// runs.
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		int count = CurveSampler.count();
		// `first` is fixed at the first point for the whole loop, so `points` must be non-empty.
		double first = SampleTable.points[0];
		Profiler.mark();

		while (true) {

			double other = 0.0;
			int end;
			double value;

			if (InterpolationSearch.phase != Phase.ACTIVE) {

				// For example, first 10.0 and tolerance 50 give `other` = 9.95.
				other = first - InterpolationSearch.tolerance * 0.001;
				end = start;

				// 先頭の値より小さい間、区間の終端を進める
				while (end < count - 1 && SampleTable.points[end + 1] < first) {

					end++;
				}

				value = first;
			} else {

				// 許容値の分だけの点を一つの区間とする
				end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];

				if (end < count) {

					other = SampleTable.points[end];
				}
			}

			boolean flagged;

			// This case only arises in the active phase, where start then jumps past count and the
			// loop returns.
			if (end >= count) {

				flagged = false;
			} else {

				// モードに応じて区間の代表値を選ぶ
				if (InterpolationSearch.mode != Mode.CURRENT) {

					if (InterpolationSearch.mode != Mode.START) {

						// This is the midpoint mode, e.g. `other` 9.95 and `value` 10.0 give
						// 9.975.
						value = 0.5 * (other + value);
					} else {

						value = other;
					}
				}

				flagged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

				if (InterpolationSearch.phase == Phase.ACTIVE || flagged) {

					// 区間が決まったものを出力
					InterpolationSearch.wrap(sampler, value, start, end);
				} else {

					// 区間が決まらないものを出力
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// 区間が決まったときは次の区間へ、それ以外は1サンプル進む
			if (InterpolationSearch.phase != Phase.ACTIVE && !flagged) {

				start = start + 1;
			} else {

				start = end + 1;
			}

			// The loop always ends here, because start grows by at least one on each pass.
			if (start > count - 1) {

				return;
			}
		}
	}
}
