#ifdef GL_ES
#define LOWP lowp
precision mediump float;
#else
#define LOWP
#endif
varying LOWP vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
void main(){
    vec4 color = v_color*texture2D(u_texture, v_texCoords);
    color.r=0.0*color.r;color.g=0.0*color.g;color.b=0.0*color.b;
    gl_FragColor = color;
}
