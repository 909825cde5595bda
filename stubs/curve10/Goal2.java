// Stand-in for the host engine's AI goal base class, under the name some goals give it: the goal base of app.curve10.BaseCurveFitter.
package curve10;

import app.curve10.BaseCurveFitter;

public abstract class Goal2 extends BaseCurveFitter {
}
