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
uniform vec4 u_textColor;
void main(){
    vec4 sample = texture2D(u_texture, v_texCoords);
    float fontAlpha = sample.a;
    float factor = sample.r +  sample.g + sample.b;
    float outlineAlpha = sample.r;
    if(factor > 1.0) {
        gl_FragColor.rgb = u_textColor.rgb + u_effectColor.rgb * (1.0-sample.rgb);
    } else {
        if(factor > 0.0) {
            gl_FragColor.rgb = u_effectColor.rgb + u_textColor.rgb * (1.0-sample.rgb) * factor;
        } else {
            gl_FragColor.rgb = u_effectColor.rgb;
        }
    }
    gl_FragColor.a = v_color.a * fontAlpha;
}
