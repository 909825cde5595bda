/*
 * Declares a contract that maps a shape and two float values to a color through mapPoint, and the
 * same inputs to a point through mapBounds.
 */
package app3;

import app.curve10.Shape2;

import app.geometry2.Color2;

import app.geom.Point2D;

public  interface PointMapper {
    //***********************************************************  
    //Methods:
    
    Color2 mapPoint (Shape2 p_Shape2, float p_float, float p_float2);
    Point2D mapBounds (Shape2 p_Shape2, float p_float, float p_float2);
    
} //End of Interface.
//###################################################################
