package app.curve;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import app.codec2.SplineSampler;

/**
 * 스트림 토폴로지 기반 스플라인 커브 샘플러.
 *
 * 토폴로지 링크를 구성하고 {@link SplineSampler}를 싱크로 등록하며,
 * {@link SampleTable#points} 버퍼에서 세그먼트 범위를 찾아
 * {@link InterpolationSearch}로 전달한다.
 *
 * @see SplineSampler  싱크로 등록되는 샘플러
 * @see StreamTopology  상위 토폴로지
 */
public final class CurveSampler2 extends StreamTopology {

	private static String[] labels;

	/** 기본 생성자 */
	public CurveSampler2() {
	}

	/**
	 * 토폴로지 링크를 구축하고 {@link SplineSampler}를 싱크로 등록.
	 */
	@Override
	public void build()
	{
		link(Keys.BOUNDARY);

		link(Keys.LEAD);

		// 같은 키로 7번 연결
		link(Keys.INNER);
		link(Keys.INNER);
		link(Keys.INNER);
		link(Keys.INNER);
		link(Keys.INNER);
		link(Keys.INNER);
		link(Keys.INNER);

		link(Keys.BOUNDARY);

		// 실제 싱크 객체 연결
		addSink(new SplineSampler(this));
	}

	/**
	 * 현재 세그먼트의 샘플 포인트 범위를 탐색한다.
	 *
	 * {@link SampleTable#points} 버퍼를 앞에서부터 훑어 범위 [startCursor, scanEnd]를 찾고,
	 * 각 범위를 {@link InterpolationSearch}로 전달한다.
	 *
	 * @param source  소스 샘플러
	 * @param target  출력 타겟 (사용하지 않음)
	 */
	@Override
	public void findSegment(CurveSampler source, CurveFlattener target)
	{
		// 허용 오차가 0이면 검색을 위임하고 끝낸다
		if (InterpolationSearch.tolerance == 0.0) {
			// With zero tolerance the ACTIVE branch would set scan to startCursor - 1, so the
			// cursor would never advance; delegating avoids that.
			InterpolationSearch.wrap(this, source);
			return;
		}

		int startCursor = 0;
		int count = CurveSampler.count();
		// The points buffer must be non-empty, because index 0 is read unconditionally.
		final double lowerBound = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double nextLength = 0.0;
			double prevLength;
			int scan;
			int scanEnd;
			if (InterpolationSearch.phase != Phase.ACTIVE) {
				// This is just below the bound; for example, bound 10.0 and tolerance 2 give
				// 9.998.
				nextLength = lowerBound - InterpolationSearch.tolerance * 0.001;
				scan = startCursor;
				// 다음 포인트가 하한보다 작은 동안 전진
				while (scan < count - 1 && SampleTable.points[scan + 1] < lowerBound) {
					scan++;
				}
				prevLength = lowerBound;
				scanEnd = scan;
			} else {
				// This is a window of floor(tolerance) points from the cursor; tolerance 4.7 at
				// cursor 0 gives [0, 3].
				scan = MathUtil.floor(InterpolationSearch.tolerance) + startCursor - 1;
				prevLength = SampleTable.points[startCursor];
				scanEnd = scan;
				// Near the tail scan may pass count; nextLength then stays 0.0 and nothing is
				// emitted.
				if (scan < count) {
					nextLength = SampleTable.points[scan];
				}
			}

			boolean pending = false;
			if (scanEnd < count) {
				// CURRENT keeps prevLength, START takes nextLength, other modes average both.
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode == Mode.START) {
						prevLength = nextLength;
					} else {
						prevLength = 0.5 * (nextLength + prevLength);
					}
				}

				if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[startCursor] < lowerBound) {
					pending = true;
				}

				if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
					InterpolationSearch.wrap(source, prevLength, startCursor, scanEnd);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), prevLength, 0.0);
				}
			}

			// 대기 상태가 아니고 비활성이면 같은 위치에서 다시 시작
			int next;
			if (InterpolationSearch.phase != Phase.ACTIVE && !pending) {
				next = startCursor + 1;
			} else {
				next = scanEnd + 1;
			}

			startCursor = next;
			if (next > count - 1) {
				return;
			}
		}
	}
}
