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
    vec4 texColor = texture2D(u_texture, v_texCoords);
    if (texColor.a <= 0.2){
        discard;
    }
    gl_FragColor = texColor*v_color;
}
