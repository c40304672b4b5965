attribute vec4 a_position;
attribute vec4 a_color;
attribute vec2 a_texCoord0;
varying vec4 v_color;
varying vec2 v_texCoords;
uniform vec2 u_offsetXY;
void main(){
    v_color = a_color;
    v_color.a = a_color.a * (255.0/254.0);
    v_texCoords = a_texCoord0;
    gl_Position = a_position + vec4(u_offsetXY.x, u_offsetXY.y, 0.0, 0.0);
}
