/*
 * Wraps a widget whose createNode and createItem return null. onInit attaches a session with a
 * flag and an effect, but only when the resolver component is idle. renderRange sweeps the samples
 * in SampleTable.points and passes ranges of them to InterpolationSearch.wrap. Its decisions read
 * the static tolerance, phase and mode fields of InterpolationSearch. Control in these methods is
 * driven by a local int state. Each update of state reduces to an AND with a mask, so bits are
 * only ever cleared, and the masks and bit tests together fix which branch runs.
 */
package app4;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.curve.Effect;

import sampling.Session8;

import app2.BaseWidget;

import app.curve14.Context14;

import app.ai.goal.ComponentResolver;

import app.render2.ScrollBar;

import app.geom.CurveFlattener;
import media.spectrum.events.EventType;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class ViewRenderer extends BaseWidget
{
    private static String[] stringTable = null;

    static
    {
// The test 14 != 0 holds, so the body reaches the masked assignment and leaves at the break; the
// loop runs once.
while(true)
{
if(14 != 0)
{
if(2 == 0)
{
l1:
while(true)
{
System.out.println("#0");
if(2 != 0)
{
l2:
while(true)
{
System.out.println("#1");
if(2 == 0)
{
break;
}
while(true)
{
System.out.println("#2");
if(2 != 0)
{
while(true)
{
System.out.println("#3");
if(2 == 0)
{
continue l2;
}
while(true)
{
System.out.println("#4");
if(2 != 0)
{
System.out.println("#5");
if(2 != 0)
{
break l1;
}
break;
}
}
}
}
}
}
}
}
}
int state = 0xbb451627 & 0xb9999e64;
break;
}
}
    }

    public ViewRenderer()
    {
// The superclass constructor is the only call that takes effect here; the loop below runs once and
// returns.
super();
while(true)
{
if(14 != 0)
{
if(2 == 0)
{
l1:
while(true)
{
System.out.println("#0");
if(2 != 0)
{
l2:
while(true)
{
System.out.println("#1");
if(2 == 0)
{
break;
}
while(true)
{
System.out.println("#2");
if(2 != 0)
{
while(true)
{
System.out.println("#3");
if(2 == 0)
{
continue l2;
}
while(true)
{
System.out.println("#4");
if(2 != 0)
{
System.out.println("#5");
if(2 != 0)
{
break l1;
}
break;
}
}
}
}
}
}
}
}
}
int state = -192206658;
return;
}
}
    }

    @Override
    public Object createNode()
    {
while(true)
{
if(14 != 0)
{
if(2 == 0)
{
l1:
while(true)
{
System.out.println("#0");
if(2 != 0)
{
l2:
while(true)
{
System.out.println("#1");
if(2 == 0)
{
break;
}
while(true)
{
System.out.println("#2");
if(2 != 0)
{
while(true)
{
System.out.println("#3");
if(2 == 0)
{
continue l2;
}
while(true)
{
System.out.println("#4");
if(2 != 0)
{
System.out.println("#5");
if(2 != 0)
{
break l1;
}
break;
}
}
}
}
}
}
}
}
}
int state = 0x12c94eb8 & 0xbbef8624;
// This path is reached on every call because 14 != 0 holds, so createNode always returns null.
return null;
}
}
    }

    @Override
    public Object createItem()
    {
while(true)
{
if(14 != 0)
{
if(2 == 0)
{
l1:
while(true)
{
System.out.println("#0");
if(2 != 0)
{
l2:
while(true)
{
System.out.println("#1");
if(2 == 0)
{
break;
}
while(true)
{
System.out.println("#2");
if(2 != 0)
{
while(true)
{
System.out.println("#3");
if(2 == 0)
{
continue l2;
}
while(true)
{
System.out.println("#4");
if(2 != 0)
{
System.out.println("#5");
if(2 != 0)
{
break l1;
}
break;
}
}
}
}
}
}
}
}
}
int state = 0x9a50fdbb & 0x93fdfa5f;
// As in createNode, the loop runs once and createItem returns null on every call.
return null;
}
}
    }

    @Override
    public void onInit(Context14 context)
    {
while(true)
{
if(14 != 0)
{
if(2 == 0)
{
l1:
while(true)
{
System.out.println("#0");
if(2 != 0)
{
l2:
while(true)
{
System.out.println("#1");
if(2 == 0)
{
break;
}
while(true)
{
System.out.println("#2");
if(2 != 0)
{
while(true)
{
System.out.println("#3");
if(2 == 0)
{
continue l2;
}
while(true)
{
System.out.println("#4");
if(2 != 0)
{
System.out.println("#5");
if(2 != 0)
{
break l1;
}
break;
}
}
}
}
}
}
}
}
}
// The value is 0xc192fe0b. Bit 0x80000 is clear and bit 0x4000 is set, so the first pass takes the
// branch that checks the resolver.
int state = 0xd192fe0b & 0xe1f7fe5b;
outer:
while(true)
{
int stage;
if(((state) & (0x80000)) == 0)
{
if(((state) & (0x4000)) == 0)
{
// (~state) | state is all ones, so -~ of it is 0 and the right operand of | is 0. Every update of
// this form is just state & mask and can only clear bits.
state = ((state) & (0x6b9a1b6)) | (((state) ^ (~- (0x6b9a1b6))) & (-~ ((~ (state)) | (state))));
stage = 0;
}
else
{
// Starting from 0xc192fe0b, this leaves 0xc112de01.
state = ((state) & (0xcb5bdec1)) | (((state) ^ (~- (0xcb5bdec1))) & (-~ ((~ (state)) | (state))));
{
// Any resolver type other than EventType.IDLE ends onInit before a session is built.
if(context.getComponent(ComponentResolver.class).getType() != EventType.IDLE)
{
return;
}
stage = 0;
}
}
}
else
{
stage = 1;
}
inner:
while(true)
{
// With stage 0, control falls to the bit tests below the block. For 0xc112de01 they mask state to
// 0xc1105e01 and set stage 1, so the next pass enters here.
if(stage != 0)
{
if(((state) & (0x400000)) != 0)
{
state = ((state) & (0x1069d869)) | (((state) ^ (~- (0x1069d869))) & (-~ ((~ (state)) | (state))));
stage = 0;
continue;
}
if(((state) & (0x40)) != 0)
{
state = ((state) & (0xacf3a087)) | (((state) ^ (~- (0xacf3a087))) & (-~ ((~ (state)) | (state))));
continue outer;
}
// From 0xc1105e01 this gives 0xc1105601. It has bits 0x1000000, 0x4000 and 0x1000 set and
// 0x8000000 clear, so the put, then the attach, then the exit through break inner run in that
// order.
int sessionState = state & (0xf3d2d791);
// 0x5313 & 0x63 is 3, so the session is built from 3, null and the context.
Session8 session = new Session8(0x5313 & (0x63), null, context);
while(true)
{
int sessionStep;
if((sessionState & (0x1000000)) != 0)
{
if((sessionState & (0x4000)) != 0)
{
sessionState = sessionState & (0xfdf2d77d);
// Stores the ScrollBar component's value under Keys.FLAG. This call sits outside the try below, so
// an exception here leaves onInit uncaught.
session.put(Keys.FLAG, context.getComponent(ScrollBar.class).getValue());

sessionStep = 0;
}
else
{
sessionStep = 0;
}
}
else
{
sessionStep = 1;
}
while(true)
{
if(sessionStep != 0)
{
if((sessionState & (0x4000)) != 0)
{
if((sessionState & (0x1000000)) == 0)
{
sessionState = sessionState & (0xd5e72a4a);

break;
}
// Copies the masked session state back into state and leaves the inner loop; the break that
// follows outer then ends onInit.
state = (sessionState) & (0xeff6f739);

break inner;
}
sessionStep = 0;
}
else
{
// Only the bit tests and session.attach are inside the try. An exception prints its stack trace,
// masks state and leaves the inner loop, after which onInit returns.
try
{
if((sessionState & (0x8000000)) == 0)
{
if((sessionState & (0x1000)) == 0)
{
break;
}
sessionState = sessionState & (0xcb5adf21);
session.attach(Effect.class);

sessionStep = 1;
continue;
}
}
catch(Exception e)
{
state = (sessionState) & (0xe9177f37);
{
e.printStackTrace();
}

break inner;
}
sessionStep = 1;
}
}
}
}
if(((state) & (0x80000)) == 0)
{
if(((state) & (0x2000000)) != 0)
{
state = ((state) & (0x94e36208)) | (((state) ^ (~- (0x94e36208))) & (-~ ((~ (state)) | (state))));

continue outer;
}
state = ((state) & (0xc1fd7f6f)) | (((state) ^ (~- (0xc1fd7f6f))) & (-~ ((~ (state)) | (state))));

stage = 1;
continue;
}
stage = 1;
}
break;
}
int finalState = ((state) & (0xc35eff6d));

return;
}
}
    }

    @Override
    public void renderRange(CurveSampler sampler, CurveFlattener flattener)
    {
while(true)
{
if(14 != 0)
{
if(2 == 0)
{
l1:
while(true)
{
System.out.println("#0");
if(2 != 0)
{
l2:
while(true)
{
System.out.println("#1");
if(2 == 0)
{
break;
}
while(true)
{
System.out.println("#2");
if(2 != 0)
{
while(true)
{
System.out.println("#3");
if(2 == 0)
{
continue l2;
}
while(true)
{
System.out.println("#4");
if(2 != 0)
{
System.out.println("#5");
if(2 != 0)
{
break l1;
}
break;
}
}
}
}
}
}
}
}
}
// Evaluates to 0x05c49159, which has bit 1 and bit 0x40000 set.
int state = 0x45cc9759 & 0x25c7d1fb;
int stage;
// A zero tolerance calls InterpolationSearch.wrap(this, sampler) and sets stage 1. The stage 1
// test then finds bit 0x40000 set and returns at once, so only a nonzero tolerance reaches the
// sweep over the samples.
if(InterpolationSearch.tolerance != 0.)
{
stage = 0;
}
else
{
InterpolationSearch.wrap(this, sampler);

stage = 1;
}
outer:
while(true)
{
if(stage != 0)
{
if(((state) & (0x40000)) != 0)
{
state = ((state) & (0x7ce39f5)) | (((state) ^ (~- (0x7ce39f5))) & (-~ ((~ (state)) | (state))));
return;
}
stage = 0;
continue;
}
// Bit 1 is set in 0x05c49159, so the first pass masks state to 0x05c41149 and goes on to set up
// the sweep.
if(((state) & (1)) == 0)
{
state = ((state) & (0x480bb357)) | (((state) ^ (~- (0x480bb357))) & (-~ ((~ (state)) | (state))));

stage = 1;
continue;
}
state = ((state) & (0x57d4194f)) | (((state) ^ (~- (0x57d4194f))) & (-~ ((~ (state)) | (state))));
// 0x2b9d is 0x2b8d with bit 0x10 added, so this is 0 and the sweep starts at the first sample. By
// the same kind of cancellation, first is SampleTable.points[0].
int start = 0x2b8d & (~0x2b9d);
// The upper bound comes from CurveSampler.count(), not from the length of SampleTable.points.
int count = CurveSampler.count();
double first = SampleTable.points[~0x50e8 & 0x50e8];
// Called once before the sweep loop, not once per range.
Profiler.mark();
while(true)
{
// other keeps 0.0 on the ACTIVE path when its index is not below count.
double other = 0.0;
int index;
double value;
int end;
// The end of the range is found in one of two ways: by scanning the samples outside the ACTIVE
// phase, or from the tolerance inside it.
if(InterpolationSearch.phase != Phase.ACTIVE)
{
int scanState = (state) & (0xdfdebdef);
// The tolerance is scaled by 0.001: first 2.0 and tolerance 5.0 give other 1.995.
other = first - InterpolationSearch.tolerance * 0.001;
index = start;
while(true)
{
// index + 1 is the next sample. The scan stops at the first sample that is not below first, or at
// count - 1. For points {3, 1, 2, 5}, count 4 and first 3, index moves to 1 and then 2, and stops
// because 5 is not below 3, so end is 2.
if(index >= count - (0xffff8640 ^ 0xffff8641) || !((SampleTable.points[index + (0x1011 & 0xeef)]) < (first)))
{
// On the first pass this leaves state at 0x05c41141.
state = (scanState) & (0x2df575c5);
value = first;
end = index;
break;
}
index++;
}
}
else
{
// Both constants XOR to 1, so the range ends at start plus the integer tolerance, less one. value
// keeps points[start], and other is read only when that end is below count.
index = MathUtil.toInt(InterpolationSearch.tolerance) + start - (0xffff8002 ^ 0xffff8003);
double startValue = SampleTable.points[start];
value = startValue;
end = index;
if(index < count)
{
other = SampleTable.points[index];
end = index;
value = startValue;
}
}
dispatch:
while(true)
{
int step;
if(((state) & (0x800)) == 0)
{
if(((state) & (0x40)) == 0)
{
state = ((state) & (0xeeab62f8)) | (((state) ^ (~- (0xeeab62f8))) & (-~ ((~ (state)) | (state))));
step = 7;
}
else
{
if(((state) & (0x10000)) == 0)
{
if(((state) & (0x1000)) != 0)
{
if(((state) & (0x100)) != 0)
{
if(((state) & (0x40000)) != 0)
{
if(((state) & (0x800000)) != 0)
{
if(((state) & (0x40)) != 0)
{
if(((state) & (0x40000)) != 0)
{
state = ((state) & (0x15e65b6f)) | (((state) ^ (~- (0x15e65b6f))) & (-~ ((~ (state)) | (state))));
// On the first non-ACTIVE pass, state 0x05c41141 passes every test down to here and the mask
// leaves it unchanged. The entry step is then 0 if end has reached count, 1 if mode is not
// CURRENT, and 3 otherwise.
if(end >= count)
{
step = 0;
}
else
{
if(InterpolationSearch.mode != Mode.CURRENT)
{
step = 1;
}
else
{
step = 3;
}
}
}
else
{
step = 0;
}
}
else
{
step = 1;
}
}
else
{
step = 2;
}
}
else
{
step = 3;
}
}
else
{
step = 4;
}
}
else
{
step = 5;
}
}
else
{
step = 6;
}
}
}
else
{
step = 8;
}
int next;
steps:
while(true)
{
// each step tests bits of the state to pick the following step
switch(step)
{
// With 0x05c41141, this case passes each test down to the 0x100 check, then sets index to 0 and
// leaves the switch.
case 0:
if(((state) & (0x40)) == 0)
{
state = ((state) & (0x64cf9939)) | (((state) ^ (~- (0x64cf9939))) & (-~ ((~ (state)) | (state))));
step = 8;
continue;
}
if(((state) & (0x10000)) != 0)
{
state = ((state) & (0x693cd8c4)) | (((state) ^ (~- (0x693cd8c4))) & (-~ ((~ (state)) | (state))));
step = 7;
continue;
}
if(((state) & (0x400000)) != 0)
{
if(((state) & (0x80)) != 0)
{
state = ((state) & (0xdd03c97e)) | (((state) ^ (~- (0xdd03c97e))) & (-~ ((~ (state)) | (state))));
step = 5;
continue;
}
if(((state) & (0x10000)) == 0)
{
if(((state) & (0x20)) != 0)
{
state = ((state) & (0x5fef81ed)) | (((state) ^ (~- (0x5fef81ed))) & (-~ ((~ (state)) | (state))));
step = 3;
continue;
}
if(((state) & (0x20)) == 0)
{
if(((state) & (0x4000000)) != 0)
{
if(((state) & (0x100)) == 0)
{
state = ((state) & (0x94bef108)) | (((state) ^ (~- (0x94bef108))) & (-~ ((~ (state)) | (state))));

continue dispatch;
}
state = ((state) & (0xddcf9d9)) | (((state) ^ (~- (0xddcf9d9))) & (-~ ((~ (state)) | (state))));
// Every bit of 0x2e4 is also in 0x6ec, so this is 0.
index = (0x2e4 & (~0x6ec));

break;
}
step = 1;
continue;
}
step = 2;
continue;
}
step = 4;
continue;
}
step = 6;
continue;
case 1:
if(((state) & (0x7fffffff)) == 0)
{
state = ((state) & (0x75e3a61c)) | (((state) ^ (~- (0x75e3a61c))) & (-~ ((~ (state)) | (state))));
step = 8;
continue;
}
if(((state) & (0x2000000)) != 0)
{
state = ((state) & (0x24853f66)) | (((state) ^ (~- (0x24853f66))) & (-~ ((~ (state)) | (state))));
step = 7;
continue;
}
if(((state) & (2)) == 0)
{
if(((state) & (0x80)) != 0)
{
state = ((state) & (0xbb6ef491)) | (((state) ^ (~- (0xbb6ef491))) & (-~ ((~ (state)) | (state))));
step = 5;
continue;
}
if(((state) & (0x800)) != 0)
{
state = ((state) & (0xc50cf2eb)) | (((state) ^ (~- (0xc50cf2eb))) & (-~ ((~ (state)) | (state))));
step = 4;
continue;
}
if(((state) & (0x20000)) != 0)
{
state = ((state) & (0x7b41b20)) | (((state) ^ (~- (0x7b41b20))) & (-~ ((~ (state)) | (state))));
step = 3;
continue;
}
if(((state) & (0x1000000)) != 0)
{
if(((state) & (0x20)) != 0)
{
state = ((state) & (0xeeabcbb6)) | (((state) ^ (~- (0xeeabcbb6))) & (-~ ((~ (state)) | (state))));
step = 0;
continue;
}
if(((state) & (0x4000000)) == 0)
{
state = ((state) & (0x4edf9f0f)) | (((state) ^ (~- (0x4edf9f0f))) & (-~ ((~ (state)) | (state))));

continue dispatch;
}
state = ((state) & (0x8ff5dbd7)) | (((state) ^ (~- (0x8ff5dbd7))) & (-~ ((~ (state)) | (state))));
if(InterpolationSearch.mode != Mode.START)
{
step = 2;
continue;
}
// In Mode.START the value taken is the other end point.
value = other;
step = 3;
continue;
}
step = 2;
continue;
}
step = 6;
continue;
case 2:
if(((state) & (0x40)) != 0)
{
if(((state) & (0x20000)) == 0)
{
if(((state) & (1)) == 0)
{
state = ((state) & (0xcda22be7)) | (((state) ^ (~- (0xcda22be7))) & (-~ ((~ (state)) | (state))));
step = 6;
continue;
}
if(((state) & (0x10000)) != 0)
{
state = ((state) & (0xe07861bd)) | (((state) ^ (~- (0xe07861bd))) & (-~ ((~ (state)) | (state))));
step = 5;
continue;
}
if(((state) & (0x2000000)) != 0)
{
state = ((state) & (0xb818ff17)) | (((state) ^ (~- (0xb818ff17))) & (-~ ((~ (state)) | (state))));
step = 4;
continue;
}
if(((state) & (0x80)) != 0)
{
state = ((state) & (0x15b9c4df)) | (((state) ^ (~- (0x15b9c4df))) & (-~ ((~ (state)) | (state))));
step = 3;
continue;
}
if(((state) & (0x8000000)) == 0)
{
if(((state) & (0x10000)) != 0)
{
state = ((state) & (0xc3e0b730)) | (((state) ^ (~- (0xc3e0b730))) & (-~ ((~ (state)) | (state))));
step = 0;
continue;
}
if(((state) & (0x800000)) == 0)
{
state = ((state) & (0x8bc4e74e)) | (((state) ^ (~- (0x8bc4e74e))) & (-~ ((~ (state)) | (state))));

continue dispatch;
}
state = ((state) & (0xcff45979)) | (((state) ^ (~- (0xcff45979))) & (-~ ((~ (state)) | (state))));
// Midpoint of the two values: value 2.0 and other 4.0 give 3.0.
value = 0.5 * (other + value);
step = 3;
continue;
}
step = 1;
continue;
}
step = 7;
continue;
}
step = 8;
continue;
case 3:
if(((state) & (0x20000)) != 0)
{
state = ((state) & (0x6dfe8e4c)) | (((state) ^ (~- (0x6dfe8e4c))) & (-~ ((~ (state)) | (state))));
step = 8;
continue;
}
if(((state) & (0x1000000)) != 0)
{
if(((state) & (0x1000000)) == 0)
{
state = ((state) & (0xfdbdb8b4)) | (((state) ^ (~- (0xfdbdb8b4))) & (-~ ((~ (state)) | (state))));
step = 6;
continue;
}
if(((state) & (0x800000)) != 0)
{
if(((state) & (0x800)) == 0)
{
if(((state) & (0x20000)) == 0)
{
if(((state) & (0x7fffffff)) == 0)
{
state = ((state) & (0x559a6268)) | (((state) ^ (~- (0x559a6268))) & (-~ ((~ (state)) | (state))));
step = 1;
continue;
}
if(((state) & (0x20000)) != 0)
{
state = ((state) & (0x7ffdbba9)) | (((state) ^ (~- (0x7ffdbba9))) & (-~ ((~ (state)) | (state))));
step = 0;
continue;
}
if(((state) & (0x2000000)) != 0)
{
state = ((state) & (0xa069ca0c)) | (((state) ^ (~- (0xa069ca0c))) & (-~ ((~ (state)) | (state))));

continue dispatch;
}
state = ((state) & (0xa5e411e5)) | (((state) ^ (~- (0xa5e411e5))) & (-~ ((~ (state)) | (state))));
// Unless the phase is PENDING and the start sample lies below first, control moves to step 4
// without changing index.
if(InterpolationSearch.phase != Phase.PENDING || !((SampleTable.points[start]) < (first)))
{
step = 4;
continue;
}
// 0x1085 ^ 0x1084 is 1.
index = (0x1085 ^ 0x1084);
step = 5;
continue;
}
step = 2;
continue;
}
step = 4;
continue;
}
step = 5;
continue;
}
step = 7;
continue;
case 4:
if(((state) & (0x80)) == 0)
{
if(((state) & (1)) != 0)
{
if(((state) & (0x800)) != 0)
{
state = ((state) & (0xb676b8e)) | (((state) ^ (~- (0xb676b8e))) & (-~ ((~ (state)) | (state))));
step = 6;
continue;
}
if(((state) & (1)) == 0)
{
state = ((state) & (0x350842f6)) | (((state) ^ (~- (0x350842f6))) & (-~ ((~ (state)) | (state))));
step = 5;
continue;
}
if(((state) & (0x800)) != 0)
{
state = ((state) & (0x1f01a749)) | (((state) ^ (~- (0x1f01a749))) & (-~ ((~ (state)) | (state))));
step = 3;
continue;
}
if(((state) & (0x800000)) != 0)
{
if(((state) & (0x2000000)) != 0)
{
state = ((state) & (0xb7fe850c)) | (((state) ^ (~- (0xb7fe850c))) & (-~ ((~ (state)) | (state))));
step = 1;
continue;
}
if(((state) & (0x1000)) != 0)
{
if(((state) & (0x10000)) != 0)
{
state = ((state) & (0xb31fde9c)) | (((state) ^ (~- (0xb31fde9c))) & (-~ ((~ (state)) | (state))));

continue dispatch;
}
state = ((state) & (0x25cd15c9)) | (((state) ^ (~- (0x25cd15c9))) & (-~ ((~ (state)) | (state))));
// 0x7a40 & ~0x7a41 is 0.
index = (0x7a40 & (~0x7a41));
step = 5;
continue;
}
step = 0;
continue;
}
step = 2;
continue;
}
step = 7;
continue;
}
step = 8;
continue;
case 5:
if(((state) & (0x8000000)) != 0)
{
state = ((state) & (0x8496109e)) | (((state) ^ (~- (0x8496109e))) & (-~ ((~ (state)) | (state))));
step = 8;
continue;
}
if(((state) & (0x20000)) == 0)
{
if(((state) & (0x800)) != 0)
{
state = ((state) & (0xfdbce6c8)) | (((state) ^ (~- (0xfdbce6c8))) & (-~ ((~ (state)) | (state))));
step = 6;
continue;
}
if(((state) & (0x40)) != 0)
{
if(((state) & (0x800000)) != 0)
{
if(((state) & (0x40)) != 0)
{
if(((state) & (0x10000)) == 0)
{
if(((state) & (0x800)) == 0)
{
if(((state) & (0x40000)) == 0)
{
state = ((state) & (0xfa3e855d)) | (((state) ^ (~- (0xfa3e855d))) & (-~ ((~ (state)) | (state))));

continue dispatch;
}
state = ((state) & (0x2ff717d3)) | (((state) ^ (~- (0x2ff717d3))) & (-~ ((~ (state)) | (state))));
// In the ACTIVE phase this goes to step 6; outside it, an index of 0 leads to step 7 and any other
// index to step 6.
if(InterpolationSearch.phase == Phase.ACTIVE)
{
step = 6;
continue;
}
if(index == 0)
{
step = 7;
continue;
}
step = 6;
continue;
}
step = 0;
continue;
}
step = 1;
continue;
}
step = 2;
continue;
}
step = 3;
continue;
}
step = 4;
continue;
}
step = 7;
continue;
case 6:
if(((state) & (0x80)) == 0)
{
if(((state) & (0x20000)) != 0)
{
state = ((state) & (0xebe56ae7)) | (((state) ^ (~- (0xebe56ae7))) & (-~ ((~ (state)) | (state))));
step = 7;
continue;
}
if(((state) & (0x1000000)) != 0)
{
if(((state) & (0x7fffffff)) == 0)
{
state = ((state) & (0xd2e48b22)) | (((state) ^ (~- (0xd2e48b22))) & (-~ ((~ (state)) | (state))));
step = 4;
continue;
}
if(((state) & (0x7fffffff)) == 0)
{
state = ((state) & (0xd6539919)) | (((state) ^ (~- (0xd6539919))) & (-~ ((~ (state)) | (state))));
step = 3;
continue;
}
if(((state) & (0x10000)) == 0)
{
if(((state) & (0x40000)) == 0)
{
state = ((state) & (0x9c8135ea)) | (((state) ^ (~- (0x9c8135ea))) & (-~ ((~ (state)) | (state))));
step = 1;
continue;
}
if(((state) & (0x4000000)) == 0)
{
state = ((state) & (0x73d6d0c0)) | (((state) ^ (~- (0x73d6d0c0))) & (-~ ((~ (state)) | (state))));
step = 0;
continue;
}
if(((state) & (0x4000000)) != 0)
{
state = ((state) & (0x5fec13eb)) | (((state) ^ (~- (0x5fec13eb))) & (-~ ((~ (state)) | (state))));
// Passes the sampler, the chosen value and the range from start to end to
// InterpolationSearch.wrap, then leaves the switch.
InterpolationSearch.wrap(sampler, value, start, end);

break;
}

continue dispatch;
}
step = 2;
continue;
}
step = 5;
continue;
}
step = 8;
continue;
case 7:
if(((state) & (0x1000)) != 0)
{
if(((state) & (0x8000000)) != 0)
{
state = ((state) & (0x30521e40)) | (((state) ^ (~- (0x30521e40))) & (-~ ((~ (state)) | (state))));
step = 6;
continue;
}
if(((state) & (0x1000000)) == 0)
{
state = ((state) & (0x99626f4a)) | (((state) ^ (~- (0x99626f4a))) & (-~ ((~ (state)) | (state))));
step = 5;
continue;
}
if(((state) & (0x40000)) == 0)
{
state = ((state) & (0x890625e2)) | (((state) ^ (~- (0x890625e2))) & (-~ ((~ (state)) | (state))));
step = 4;
continue;
}
if(((state) & (0x2000000)) != 0)
{
state = ((state) & (0x4e2c2202)) | (((state) ^ (~- (0x4e2c2202))) & (-~ ((~ (state)) | (state))));
step = 3;
continue;
}
if(((state) & (0x800)) != 0)
{
state = ((state) & (0xb798ebe5)) | (((state) ^ (~- (0xb798ebe5))) & (-~ ((~ (state)) | (state))));
step = 2;
continue;
}
if(((state) & (0x7fffffff)) == 0)
{
state = ((state) & (0xcff2b3b)) | (((state) ^ (~- (0xcff2b3b))) & (-~ ((~ (state)) | (state))));
step = 1;
continue;
}
if(((state) & (0x800000)) != 0)
{
if(((state) & (0x400000)) == 0)
{
state = ((state) & (0x9e0fc6bc)) | (((state) ^ (~- (0x9e0fc6bc))) & (-~ ((~ (state)) | (state))));

continue dispatch;
}
state = ((state) & (0x77d5335b)) | (((state) ^ (~- (0x77d5335b))) & (-~ ((~ (state)) | (state))));
// Unlike the step 6 call, this one passes CurveSampler.current() and 0.0 instead of the sampler
// argument and the range bounds.
InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);

break;
}
step = 0;
continue;
}
step = 8;
continue;
default:
if(((state) & (0x100)) == 0)
{
state = ((state) & (0xc047a0a4)) | (((state) ^ (~- (0xc047a0a4))) & (-~ ((~ (state)) | (state))));
step = 7;
continue;
}
if(((state) & (0x400000)) != 0)
{
if(((state) & (0x40)) != 0)
{
if(((state) & (0x4000000)) == 0)
{
state = ((state) & (0xcaa869f9)) | (((state) ^ (~- (0xcaa869f9))) & (-~ ((~ (state)) | (state))));
step = 4;
continue;
}
if(((state) & (0x400000)) != 0)
{
if(((state) & (2)) == 0)
{
if(((state) & (0x20)) != 0)
{
state = ((state) & (0xc6e4a7b5)) | (((state) ^ (~- (0xc6e4a7b5))) & (-~ ((~ (state)) | (state))));
step = 1;
continue;
}
if(((state) & (0x800)) == 0)
{
if(((state) & (0x8000000)) != 0)
{
state = ((state) & (0x43cd95de)) | (((state) ^ (~- (0x43cd95de))) & (-~ ((~ (state)) | (state))));

continue dispatch;
}
state = ((state) & (0xafcdd94f)) | (((state) ^ (~- (0xafcdd94f))) & (-~ ((~ (state)) | (state))));
// 0x4c71 & 1 is 1, so the next range begins just past end; break steps leaves the step loop with
// next set.
next = end + (0x4c71 & (1));

break steps;
}
step = 0;
continue;
}
step = 2;
continue;
}
step = 3;
continue;
}
step = 5;
continue;
}
step = 6;
continue;
}
// In the ACTIVE phase the default case repeats itself, so next is not taken from start here.
if(InterpolationSearch.phase == Phase.ACTIVE)
{
step = 8;
continue;
}
// Outside the ACTIVE phase the next range begins one sample after start.
next = start + 1;
if(index == 0)
{
// Exits the switch only. next has already been set to start + 1 at this point.
break;
}
step = 8;
}
// This is another mask-only update; start then moves to the chosen next position.
state = ((state) & (0x1dd719cd)) | (((state) ^ (~- (0x1dd719cd))) & (-~ ((~ (state)) | (state))));
start = next;
// 0x264 ^ 0x265 is 1. A next start at or below count - 1 leaves through this break. A larger one
// sets stage 1 and returns control to the outer test, which returns when bit 0x40000 is still set.
if(next <= count - (0x264 ^ 0x265))
{
break;
}
stage = 1;
continue outer;
}
}
}
}
}
    }
}
