#!/usr/bin/env bash
# Construit le jar et passe les tests. Sans écran (DISPLAY vide), démarre Xvfb et openbox le temps des tests.
set -euo pipefail
cd "$(dirname "$0")"
pids=()
trap 'for pid in "${pids[@]}"; do kill "$pid" 2>/dev/null || true; done' EXIT
if [ -z "${DISPLAY:-}" ]; then
	n=90
	while [ -e "/tmp/.X$n-lock" ] || [ -e "/tmp/.X11-unix/X$n" ]; do n=$((n + 1)); done
	Xvfb ":$n" -screen 0 1920x1080x24 -nolisten tcp >/dev/null 2>&1 &
	pids+=($!)
	export DISPLAY=":$n"
	for _ in $(seq 50); do xdpyinfo >/dev/null 2>&1 && break; sleep 0.2; done
	XDG_DATA_HOME="$PWD/stubs" openbox >/dev/null 2>&1 &
	pids+=($!)
	sleep 1
fi
mvn -B package
