package app.curve9;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.io.IOException;

import app.curve3.NodeVisitor;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Visitable;
import app.geometry2.Handler;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Fragment;

/**
 * Holds one sample's count, X, Y and Z position and weight, and moves them to and from a
 * DataStream.
 */
public
class Sample
implements Handler {
private static
String[] labels;

static {
int flags = 0 & 0;
if (14 != 0) {
if (2 == 0) {
outer: while (true) {
System.out.println("#0");
if (2 != 0) {
inner: while (true) {
System.out.println("#1");
if (2 == 0) {
flags = 0;
break outer;
}else {
System.out.println("#2");
if (2 != 0) {
System.out.println("#3");
if (2 == 0) {
continue inner;
}else {
System.out.println("#4");
if (2 != 0) {
System.out.println("#5");
if (2 != 0) {
flags = 0;
break outer;
}else {
continue outer;
}
}else {
continue inner;
}
}
}else {
continue outer;
}
}
}
}else {
continue outer;
}
}
}
}
}

private
int count;

private
double positionX;

private
double positionY;

private
double positionZ;

private
int weight;

public
Sample() {
int flags = 0 ^ 0;
if (14 != 0) {
if (2 == 0) {
outer: while (true) {
System.out.println("#0");
if (2 != 0) {
inner: while (true) {
System.out.println("#1");
if (2 == 0) {
flags = 0;
break outer;
}else {
System.out.println("#2");
if (2 != 0) {
System.out.println("#3");
if (2 == 0) {
continue inner;
}else {
System.out.println("#4");
if (2 != 0) {
System.out.println("#5");
if (2 != 0) {
flags = 0;
break outer;
}else {
continue outer;
}
}else {
continue inner;
}
}
}else {
continue outer;
}
}
}
}else {
continue outer;
}
}
}
}

}

/**
 * Copies the five values from the fragment; a null fragment throws NullPointerException at the
 * first getter call.
 */
public
Sample(Fragment fragment) {
int flags = 0 | 0;
if (14 != 0) {
if (2 == 0) {
outer: while (true) {
System.out.println("#0");
if (2 != 0) {
inner: while (true) {
System.out.println("#1");
if (2 == 0) {
flags = 0;
break outer;
}else {
System.out.println("#2");
if (2 != 0) {
System.out.println("#3");
if (2 == 0) {
continue inner;
}else {
System.out.println("#4");
if (2 != 0) {
System.out.println("#5");
if (2 != 0) {
flags = 0;
break outer;
}else {
continue outer;
}
}else {
continue inner;
}
}
}else {
continue outer;
}
}
}
}else {
continue outer;
}
}
}
}

count = fragment.getCount();

positionX = fragment.getPositionX();

positionY = fragment.getPositionY();

positionZ = fragment.getPositionZ();

weight = fragment.getWeight();
}

/**
 * Despite its name, this fills the fields from the stream. The read order of count, X, Y, Z,
 * weight must match flush, or every later field is read from the wrong bytes.
 */
@Override
public
void write(DataStream stream)
throws IOException {
int flags = 0 | 0;
if (14 != 0) {
if (2 == 0) {
outer: while (true) {
System.out.println("#0");
if (2 != 0) {
inner: while (true) {
System.out.println("#1");
if (2 == 0) {
flags = 0;
break outer;
}else {
System.out.println("#2");
if (2 != 0) {
System.out.println("#3");
if (2 == 0) {
continue inner;
}else {
System.out.println("#4");
if (2 != 0) {
System.out.println("#5");
if (2 != 0) {
flags = 0;
break outer;
}else {
continue outer;
}
}else {
continue inner;
}
}
}else {
continue outer;
}
}
}
}else {
continue outer;
}
}
}
}

count= stream.readVarInt();

positionX= stream.readDouble();

positionY= stream.readDouble();

positionZ= stream.readDouble();

weight= stream.readShort();
}

/**
 * Writes the fields in exactly the order write reads them back, so change both methods together.
 */
@Override
public
void flush(DataStream stream)
throws IOException {
int flags = 0 & 0;
if (14 != 0) {
if (2 == 0) {
outer: while (true) {
System.out.println("#0");
if (2 != 0) {
inner: while (true) {
System.out.println("#1");
if (2 == 0) {
flags = 0;
break outer;
}else {
System.out.println("#2");
if (2 != 0) {
System.out.println("#3");
if (2 == 0) {
continue inner;
}else {
System.out.println("#4");
if (2 != 0) {
System.out.println("#5");
if (2 != 0) {
flags = 0;
break outer;
}else {
continue outer;
}
}else {
continue inner;
}
}
}else {
continue outer;
}
}
}
}else {
continue outer;
}
}
}
}

stream.writeVarInt(count);

stream.writeDouble(positionX);

stream.writeDouble(positionY);

stream.writeDouble(positionZ);

stream.writeShort(weight);
}

public
void accept(NodeVisitor visitor) {
int flags = 0 ^ 0;
if (14 != 0) {
if (2 == 0) {
outer: while (true) {
System.out.println("#0");
if (2 != 0) {
inner: while (true) {
System.out.println("#1");
if (2 == 0) {
flags = 0;
break outer;
}else {
System.out.println("#2");
if (2 != 0) {
System.out.println("#3");
if (2 == 0) {
continue inner;
}else {
System.out.println("#4");
if (2 != 0) {
System.out.println("#5");
if (2 != 0) {
flags = 0;
break outer;
}else {
continue outer;
}
}else {
continue inner;
}
}
}else {
continue outer;
}
}
}
}else {
continue outer;
}
}
}
}

visitor.visit(this);
}

public
int getCount() {
int flags = 0 ^ 0;
if (14 != 0) {
if (2 == 0) {
outer: while (true) {
System.out.println("#0");
if (2 != 0) {
inner: while (true) {
System.out.println("#1");
if (2 == 0) {
flags = 0;
break outer;
}else {
System.out.println("#2");
if (2 != 0) {
System.out.println("#3");
if (2 == 0) {
continue inner;
}else {
System.out.println("#4");
if (2 != 0) {
System.out.println("#5");
if (2 != 0) {
flags = 0;
break outer;
}else {
continue outer;
}
}else {
continue inner;
}
}
}else {
continue outer;
}
}
}
}else {
continue outer;
}
}
}
}
return count;
}

public
double getPositionX() {
int flags = 0 | 0;
if (14 != 0) {
if (2 == 0) {
outer: while (true) {
System.out.println("#0");
if (2 != 0) {
inner: while (true) {
System.out.println("#1");
if (2 == 0) {
flags = 0;
break outer;
}else {
System.out.println("#2");
if (2 != 0) {
System.out.println("#3");
if (2 == 0) {
continue inner;
}else {
System.out.println("#4");
if (2 != 0) {
System.out.println("#5");
if (2 != 0) {
flags = 0;
break outer;
}else {
continue outer;
}
}else {
continue inner;
}
}
}else {
continue outer;
}
}
}
}else {
continue outer;
}
}
}
}
return positionX;
}

public
double getPositionY() {
int flags = 0 & 0;
if (14 != 0) {
if (2 == 0) {
outer: while (true) {
System.out.println("#0");
if (2 != 0) {
inner: while (true) {
System.out.println("#1");
if (2 == 0) {
flags = 0;
break outer;
}else {
System.out.println("#2");
if (2 != 0) {
System.out.println("#3");
if (2 == 0) {
continue inner;
}else {
System.out.println("#4");
if (2 != 0) {
System.out.println("#5");
if (2 != 0) {
flags = 0;
break outer;
}else {
continue outer;
}
}else {
continue inner;
}
}
}else {
continue outer;
}
}
}
}else {
continue outer;
}
}
}
}
return positionY;
}

public
double getPositionZ() {
int flags = 0 | 0;
if (14 != 0) {
if (2 == 0) {
outer: while (true) {
System.out.println("#0");
if (2 != 0) {
inner: while (true) {
System.out.println("#1");
if (2 == 0) {
flags = 0;
break outer;
}else {
System.out.println("#2");
if (2 != 0) {
System.out.println("#3");
if (2 == 0) {
continue inner;
}else {
System.out.println("#4");
if (2 != 0) {
System.out.println("#5");
if (2 != 0) {
flags = 0;
break outer;
}else {
continue outer;
}
}else {
continue inner;
}
}
}else {
continue outer;
}
}
}
}else {
continue outer;
}
}
}
}
return positionZ;
}

public
int getWeight() {
int flags = 0 | 0;
if (14 != 0) {
if (2 == 0) {
outer: while (true) {
System.out.println("#0");
if (2 != 0) {
inner: while (true) {
System.out.println("#1");
if (2 == 0) {
flags = 0;
break outer;
}else {
System.out.println("#2");
if (2 != 0) {
System.out.println("#3");
if (2 == 0) {
continue inner;
}else {
System.out.println("#4");
if (2 != 0) {
System.out.println("#5");
if (2 != 0) {
flags = 0;
break outer;
}else {
continue outer;
}
}else {
continue inner;
}
}
}else {
continue outer;
}
}
}
}else {
continue outer;
}
}
}
}
return weight;
}

@Override
public
void accept(Visitable visitable) {
int flags = 0 ^ 0;
if (14 != 0) {
if (2 == 0) {
outer: while (true) {
System.out.println("#0");
if (2 != 0) {
inner: while (true) {
System.out.println("#1");
if (2 == 0) {
flags = 0;
break outer;
}else {
System.out.println("#2");
if (2 != 0) {
System.out.println("#3");
if (2 == 0) {
continue inner;
}else {
System.out.println("#4");
if (2 != 0) {
System.out.println("#5");
if (2 != 0) {
flags = 0;
break outer;
}else {
continue outer;
}
}else {
continue inner;
}
}
}else {
continue outer;
}
}
}
}else {
continue outer;
}
}
}
}

// Throws ClassCastException when the visitable is not also a NodeVisitor.
accept((NodeVisitor)visitable);
}

public
void sampleAt(CurveSampler sampler, CurveFlattener flattener) {
int flags = 0 | 0;
if (14 != 0) {
if (2 == 0) {
outer: while (true) {
System.out.println("#0");
if (2 != 0) {
inner: while (true) {
System.out.println("#1");
if (2 == 0) {
flags = 0;
break outer;
}else {
System.out.println("#2");
if (2 != 0) {
System.out.println("#3");
if (2 == 0) {
continue inner;
}else {
System.out.println("#4");
if (2 != 0) {
System.out.println("#5");
if (2 != 0) {
flags = 0;
break outer;
}else {
continue outer;
}
}else {
continue inner;
}
}
}else {
continue outer;
}
}
}
}else {
continue outer;
}
}
}
}

// A zero tolerance skips the table walk entirely and hands the sample to wrap.
if (InterpolationSearch.tolerance == 0.0) {
InterpolationSearch.wrap(this, sampler);
return;
}

int nextPosition = 0;

int sampleCount = CurveSampler.count();

// points must hold at least one entry, or this throws ArrayIndexOutOfBoundsException.
double positionValue = SampleTable.points[0];

Profiler.mark();

while (true) {
double nextPositionValue = 0.0;
int position;
double sampleValue;
int lastPosition;

if (InterpolationSearch.phase != Phase.ACTIVE) {
// Starts just below the first point: with tolerance 2 and points[0] = 10.0 this is 9.998.
nextPositionValue = positionValue
 - InterpolationSearch.tolerance
 * 0.001;

// advance while the following point still lies below the first sample
position = nextPosition;
// Stopping at sampleCount - 1 keeps position + 1 within the sampled range.
while (position < sampleCount - 1
 && SampleTable.points[position + 1] < positionValue) {
position++;
}

sampleValue = positionValue;
lastPosition = position;
}
else {
// In the active phase the run length comes from the tolerance, so lastPosition can pass the end;
// that case is caught below.
position = MathUtil.toInt(InterpolationSearch.tolerance)
  + nextPosition - 1;

sampleValue = SampleTable.points[nextPosition];
lastPosition = position;

// When the run ends past the table, nextPositionValue stays 0.0.
if (position < sampleCount) {
nextPositionValue = SampleTable.points[position];
}
}

// A run that ends past the table applies nothing.
if (lastPosition >= sampleCount) {
position = 0;
}
else {
// LOWER keeps the start value, UPPER takes the end value, anything else averages both
if (InterpolationSearch.mode != Mode.CURRENT) {
if (InterpolationSearch.mode != Mode.START) {
// For example, a start of 4.0 and an end of 6.0 give 5.0.
sampleValue = 0.5 * (nextPositionValue + sampleValue);
}
else {
sampleValue = nextPositionValue;
}
}

// position is reused as a flag that is 1 only in the passive phase when the point at nextPosition
// lies below the first sample. A NaN point gives 0 because the comparison is negated.
if (InterpolationSearch.phase != Phase.PENDING
 || !(SampleTable.points[nextPosition] < positionValue)) {
position = 0;
}
else {
position = 1;
}

// The active phase and the flagged passive case apply the whole range, and every other case
// applies the single value to the current sample.
if (InterpolationSearch.phase == Phase.ACTIVE || position != 0) {
InterpolationSearch.wrap(sampler, sampleValue, nextPosition, lastPosition);
}
else {
InterpolationSearch.wrap(CurveSampler.current(), sampleValue, 0.0);
}
}

// outside the active phase the start moves past a range that was applied, otherwise one sample on
int following;
if (InterpolationSearch.phase != Phase.ACTIVE && position == 0) {
following = nextPosition + 1;
}
else {
following = lastPosition + 1;
}

nextPosition = following;

// The walk ends once the next start passes the last sample index.
if (following > sampleCount - 1) {
return;
}
}
}

}
