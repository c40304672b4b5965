#ifdef GL_ES
#define LOWP lowp
precision mediump float;
#else
#define LOWP
#endif
// Turns the hue of the texture colour by u_hue (radians) about the grey axis.
varying LOWP vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float u_hue;
void main(){
    vec4 color = v_color * texture2D(u_texture, v_texCoords);
    const vec3 k = vec3(0.57735, 0.57735, 0.57735);
    float c = cos(u_hue);
    color.rgb = color.rgb * c + cross(k, color.rgb) * sin(u_hue) + k * dot(k, color.rgb) * (1.0 - c);
    gl_FragColor = color;
}
