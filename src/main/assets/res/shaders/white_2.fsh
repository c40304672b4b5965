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
    color.xyz = vec3(255, 255, 255);
    gl_FragColor = color;
}
