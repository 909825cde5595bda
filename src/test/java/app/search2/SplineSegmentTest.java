package app.search2;




class SplineSegmentTest {
}
