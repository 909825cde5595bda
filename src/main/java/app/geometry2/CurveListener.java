package app.geometry2;

import app.curve3.ProfilePacket;

import curve4.Token;

import render.Range;

import app.curve13.SignedPayload;

import shapecoords.Group;

import app6.Visitable;

/**
 * Visitor receiving one callback for each packet or token type.
 */
public interface CurveListener extends Visitable {
	void visitNode(SignedPayload packet);

	void visitLeaf(ProfilePacket packet);

	void visitGroup(Group packet);

	void visitRange(Range token);

	void visitToken(Token token);
}
