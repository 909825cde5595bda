/*
 * Interface extending Visitable with one visit callback for each element kind: signed payloads,
 * profile packets, groups, ranges and tokens.
 */
package app.geometry2;

import app.curve3.ProfilePacket;

import app.curve15.Token;

import app.search2.Range;

import app.curve13.SignedPayload;

import shapecoords.Group;

import app6.Visitable;

public interface CurveListener extends Visitable {
	void visitNode(SignedPayload packet);

	void visitLeaf(ProfilePacket packet);

	void visitGroup(Group packet);

	void visitRange(Range token);

	void visitToken(Token token);
}
