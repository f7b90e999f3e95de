// Stand-in for AndEngine's VertexBufferObjectManager. Nothing is drawn, so it manages no buffers.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
