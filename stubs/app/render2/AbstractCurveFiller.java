// Stand-in for the host engine's player: the entity a person plays, as the code passes it around.
package app.render2;

import app.curve17.Player;

public class AbstractCurveFiller extends Player {

}
