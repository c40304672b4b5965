#ifdef GL_ES
#define LOWP lowp
precision mediump float;
#else
#define LOWP
#endif
varying LOWP vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform vec4 u_effectColor;
void main(){
    vec4 color = v_color*texture2D(u_texture, v_texCoords);
    color.rgb = u_effectColor.rgb;
    color.a *= u_effectColor.a;
    gl_FragColor = color;
}
