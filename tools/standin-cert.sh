#!/usr/bin/env bash
# Test step for Maven (generate-test-resources), run from ${project.basedir}: makes the backend
# stand-in's certificate, for every https host that the code (src/main/java, stubs/) and the
# catalog data name, and for 127.0.0.1 (loopback servers that tests reach by an address in their
# data, such as the sync SDK's wss server), and a trust store that holds it (given to the JVM as
# javax.net.ssl.trustStore), and a hosts file (jdk.net.hosts.file) that names 127.0.0.1 for those
# hosts, for clients that bypass the stand-in's proxy setting. An https host that is an IP address
# (a fixed IP of the code) goes into the certificate as an IP entry, which is what clients check.
set -euo pipefail
out=target/standin
hosts=$(grep -rhoE 'https://[A-Za-z0-9-]+(\.[A-Za-z0-9-]+)+' src/main/java stubs src/main/resources 2>/dev/null \
  | sed 's#https://##' | sort -u)
sum=$(sha1sum <<< "$hosts ip:127.0.0.1 hosts-file ip-entries" | cut -c1-12)
[ -f "$out/$sum" ] && exit 0
rm -rf "$out"
mkdir -p "$out"
san=$(for h in $hosts; do [[ $h =~ ^[0-9.]+$ ]] && printf 'ip:%s,' $h || printf 'dns:%s,' $h; done)ip:127.0.0.1,
keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend-stand-in \
  -ext "SAN=${san%,}" -keystore "$out/backend.p12" -storetype PKCS12 -storepass standin -keypass standin -noprompt >/dev/null 2>&1
keytool -exportcert -alias backend -keystore "$out/backend.p12" -storepass standin -file "$out/backend.crt" >/dev/null 2>&1
keytool -importcert -alias backend -file "$out/backend.crt" -keystore "$out/trust.p12" -storetype PKCS12 \
  -storepass standin -noprompt >/dev/null 2>&1
{ echo "127.0.0.1 localhost $(hostname)"; printf '127.0.0.1 %s\n' $hosts; } > "$out/hosts"
touch "$out/$sum"
echo "standin-cert.sh: certificate for $(wc -w <<< "$hosts") https hosts"
