// Stand-in for AndEngine's UncoloredSprite, the kind of sprite a batched particle system emits.
// The services name it only as a type argument.
package org.andengine.entity.sprite;

public class UncoloredSprite {
}
